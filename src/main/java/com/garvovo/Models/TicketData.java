/*
 * Turns a ticket-listing JSON response into a tree of serializable objects: a status string plus
 * an optional data block holding three arrays of ticket records. The outer constructor builds
 * Data, which builds one record per array element, so one call on the parsed response fills the
 * whole tree. Every scalar is stored as a string through optString, whatever its JSON type. The
 * nested classes are non-static, so each record keeps a reference to its Data and each Data to its
 * TicketData, and serializing any piece carries its enclosing objects along.
 */
package com.garvovo.Models;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class TicketData implements Serializable{
    public String status;
    public Data data;

    /**
     * The data block is built only when "data" holds a JSON object; otherwise data stays null, so
     * readers must check it before use.
     */
    public TicketData(final JSONObject object) {
        status = object.optString("status");
        final JSONObject dataObject = object.optJSONObject("data");
        if (dataObject != null) {
            data = new Data(dataObject);
        }
    }

    /**
     * Being an inner class, Data can only be created through a TicketData instance, which the
     * outer constructor supplies implicitly.
     */
    public class Data implements Serializable{
        public MyTickets[] myTickets;
        public UnsentTickets[] unsentTickets;
        public SentTickets[] sentTickets;

        /**
         * Expects "my_tickets", "unsent_tickets" and "sent_tickets" all to be arrays whose
         * elements are objects; each output array is sized to its JSON array and filled index by
         * index, so a response with 2, 0 and 3 entries yields arrays of length 2, 0 and 3 in the
         * same order.
         */
        public Data(final JSONObject object) {
            final JSONArray myTicketsArray = object.optJSONArray("my_tickets");
            myTickets = new MyTickets[myTicketsArray.length()];
            for (int i = 0; i < myTicketsArray.length(); i++) {
                myTickets[i] = new MyTickets(myTicketsArray.optJSONObject(i));
            }
            final JSONArray unsentTicketsArray = object.optJSONArray("unsent_tickets");
            unsentTickets = new UnsentTickets[unsentTicketsArray.length()];
            for (int i = 0; i < unsentTicketsArray.length(); i++) {
                unsentTickets[i] = new UnsentTickets(unsentTicketsArray.optJSONObject(i));
            }
            final JSONArray sentTicketsArray = object.optJSONArray("sent_tickets");
            sentTickets = new SentTickets[sentTicketsArray.length()];
            for (int i = 0; i < sentTicketsArray.length(); i++) {
                sentTickets[i] = new SentTickets(sentTicketsArray.optJSONObject(i));
            }
        }

        /**
         * Entries of my_tickets; the only record type carrying datetimepretty alongside the raw
         * datetime string.
         */
        public class MyTickets implements Serializable{
            public String code;
            public String datetimepretty;
            public String title;
            public String venue;
            public String address;
            public String online;
            public String datetime;
            public String qrcrowd;

            /**
             * Each field mirrors the same-named key; a missing key does not throw but leaves the
             * library's default string, and numeric or boolean values arrive in their text form.
             */
            public MyTickets(final JSONObject object) {
                code = object.optString("code");
                datetimepretty = object.optString("datetimepretty");
                title = object.optString("title");
                venue = object.optString("venue");
                address = object.optString("address");
                online = object.optString("online");
                datetime = object.optString("datetime");
                qrcrowd = object.optString("qrcrowd");
            }
        }

        /**
         * Entries of unsent_tickets: creator and recipient identifiers plus event details, without
         * datetimepretty.
         */
        public class UnsentTickets implements Serializable{

            public String createdby;
            public String eoid;
            public String sentto;
            public String senttousername;
            public String qrcrowd;
            public String createdbyusercountry;
            public String code;
            public String eid;
            public String  createdbyuserlevel;
            public String title;
            public String venue;
            public String address;
            public String online;
            public String datetime;

            public UnsentTickets(final JSONObject object) {
                createdby = object.optString("createdby");
                eoid = object.optString("eoid");
                sentto = object.optString("sentto");
                senttousername = object.optString("senttousername");
                qrcrowd = object.optString("qrcrowd");
                createdbyusercountry = object.optString("createdbyusercountry");
                code = object.optString("code");
                eid = object.optString("eid");
                createdbyuserlevel = object.optString("createdbyuserlevel");
                title = object.optString("title");
                venue = object.optString("venue");
                address = object.optString("address");
                online = object.optString("online");
                datetime = object.optString("datetime");
            }
        }

        /**
         * Entries of sent_tickets: the unsent fields plus senttolevel, createdbyusername and
         * senttocountry, so code handling both kinds can rely only on the shared subset.
         */
        public class SentTickets implements Serializable{

            public String createdby;
            public String eoid;
            public String sentto;
            public String senttolevel;
            public String senttousername;
            public String createdbyusername;
            public String senttocountry;
            public String qrcrowd;
            public String createdbyusercountry;
            public String code;
            public String eid;
            public String createdbyuserlevel;
            public String title;
            public String venue;
            public String address;
            public String online;
            public String datetime;

            /**
             * Reads keys one to one with the fields, using the same optString rule as the other
             * records.
             */
            public SentTickets(final JSONObject object) {
                createdby = object.optString("createdby");
                eoid = object.optString("eoid");
                sentto = object.optString("sentto");
                senttolevel = object.optString("senttolevel");
                senttousername = object.optString("senttousername");
                createdbyusername = object.optString("createdbyusername");
                senttocountry = object.optString("senttocountry");
                qrcrowd = object.optString("qrcrowd");
                createdbyusercountry = object.optString("createdbyusercountry");
                code = object.optString("code");
                eid = object.optString("eid");
                createdbyuserlevel = object.optString("createdbyuserlevel");
                title = object.optString("title");
                venue = object.optString("venue");
                address = object.optString("address");
                online = object.optString("online");
                datetime = object.optString("datetime");
            }
        }
    }
}
