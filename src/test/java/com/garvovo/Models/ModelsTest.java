/*
 * Checks the models against JSON replies built in the tests: MyHash reading a hash, TicketData
 * reading a status and three ticket lists, and parsed models coming back intact from Java
 * serialization. The helpers build a reply with the same tickets in all three lists and use
 * reflection to walk every String field of each ticket kind. New fields are therefore covered
 * without editing the tests. The tests also fix the edge cases: data is null when absent or not an
 * object, missing keys give empty strings, and a missing list or a non-object entry throws
 * NullPointerException.
 */
package com.garvovo.Models;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.function.UnaryOperator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * Tests the three jobs of the models (reading a hash reply, reading a tickets reply, handing parsed
 * models on through Java serialization), then the parsing rules they rest on.
 */
public class ModelsTest {

    /**
     * These are the keys of the three lists under data, in the same order that ticketsOf returns
     * the matching arrays.
     */
    private static final String[] LISTS = {"my_tickets", "unsent_tickets", "sent_tickets"};

    /**
     * A reply whose data holds the given ticket objects in each of its three lists.
     */
    private static JSONObject reply(final JSONObject... tickets) {
        // Each list gets its own JSONArray, so a test that appends to one list, as at the end of
        // this class, leaves the other two unchanged.
        final JSONObject data = new JSONObject();
        for (final String list : LISTS) {
            data.put(list, new JSONArray(tickets));
        }
        return new JSONObject().put("status", "ok").put("data", data);
    }

    /**
     * The Object[][] lets the helpers loop over three different ticket element types the same way.
     */
    private static Object[][] ticketsOf(final TicketData ticketData) {
        return new Object[][] {
            ticketData.data.myTickets, ticketData.data.unsentTickets, ticketData.data.sentTickets};
    }

    /**
     * Asserts that each String field of each ticket kind holds the value expected for its name.
     */
    private static void assertStringFields(final TicketData ticketData,
            final UnaryOperator<String> expected) throws Exception {
        // Only the first ticket of each list is checked, so callers must pass at least one ticket,
        // or tickets[0] throws ArrayIndexOutOfBoundsException.
        for (final Object[] tickets : ticketsOf(ticketData)) {
            for (final Field field : tickets[0].getClass().getDeclaredFields()) {
                if (field.getType() == String.class) {
                    assertEquals(field.getName(), expected.apply(field.getName()),
                            field.get(tickets[0]));
                }
            }
        }
    }

    /**
     * Writes the value to a byte buffer and reads it back as a new object, so any object it
     * reaches that is not Serializable fails the calling test.
     */
    @SuppressWarnings("unchecked")
    private static <T> T roundTrip(final T value) throws Exception {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        try (ObjectInputStream in =
                new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (T) in.readObject();
        }
    }

    @Test
    public void readsHashAndGivesEmptyForMissingOrNull() {
        assertEquals("abc123", new MyHash(new JSONObject("{\"hash\":\"abc123\"}")).hash);
        // A missing hash key and a JSON null both give an empty string, not null.
        assertEquals("", new MyHash(new JSONObject()).hash);
        assertEquals("", new MyHash(new JSONObject("{\"hash\":null}")).hash);
    }

    @Test
    public void readsTicketsReplyInOrder() {
        // M2 carries a numeric online value that must come back as the string "5", and each list
        // must keep its JSON order.
        final TicketData ticketData = new TicketData(new JSONObject("{\"status\":\"ok\",\"data\":{"
                + "\"my_tickets\":[{\"code\":\"M1\"},{\"code\":\"M2\",\"online\":5}],"
                + "\"unsent_tickets\":[{\"code\":\"U1\"}],"
                + "\"sent_tickets\":[{\"code\":\"S1\"},{\"code\":\"S2\"}]}}"));
        assertEquals("ok", ticketData.status);
        assertEquals(2, ticketData.data.myTickets.length);
        assertEquals("M1", ticketData.data.myTickets[0].code);
        assertEquals("M2", ticketData.data.myTickets[1].code);
        assertEquals("5", ticketData.data.myTickets[1].online);
        assertEquals("U1", ticketData.data.unsentTickets[0].code);
        assertEquals(2, ticketData.data.sentTickets.length);
        assertEquals("S1", ticketData.data.sentTickets[0].code);
        assertEquals("S2", ticketData.data.sentTickets[1].code);
    }

    @Test
    public void parsedModelsSurviveSerialization() throws Exception {
        final TicketData ticketData =
                new TicketData(reply(new JSONObject().put("code", "C1").put("title", "T1")));
        final TicketData copy = roundTrip(ticketData);
        assertEquals("ok", copy.status);
        assertEquals("C1", copy.data.myTickets[0].code);
        assertEquals("T1", copy.data.unsentTickets[0].title);
        assertEquals("C1", copy.data.sentTickets[0].code);
        // This round-trips a single ticket on its own, not only as part of a whole TicketData.
        assertEquals("T1", roundTrip(ticketData.data.sentTickets[0]).title);
        assertEquals("h", roundTrip(new MyHash(new JSONObject().put("hash", "h"))).hash);
    }

    @Test
    public void dataIsNullWhenAbsentOrNotAnObject() {
        assertNull(new TicketData(new JSONObject().put("status", "ok")).data);
        // A string or an array under data gives null rather than an exception.
        assertNull(new TicketData(new JSONObject().put("data", "text")).data);
        assertNull(new TicketData(new JSONObject().put("data", new JSONArray())).data);
    }

    @Test
    public void missingKeysGiveEmptyStringsAndEmptyArraysGiveZeroLength() throws Exception {
        assertEquals("", new TicketData(new JSONObject()).status);
        // With one ticket that has no keys, every String field of every ticket kind must read as
        // empty.
        assertStringFields(new TicketData(reply(new JSONObject())), name -> "");
        // A reply() call with no tickets must give zero-length arrays, not null, for all three
        // lists.
        for (final Object[] tickets : ticketsOf(new TicketData(reply()))) {
            assertArrayEquals(new Object[0], tickets);
        }
    }

    @Test
    public void everyTicketFieldComesFromItsOwnKey() throws Exception {
        final JSONObject ticket = new JSONObject();
        // Builds one ticket whose keys and values are the names of every String field of every
        // nested kind. A field that reads the wrong key then shows up as a mismatch labelled with
        // that field's name.
        for (final Class<?> kind : TicketData.Data.class.getDeclaredClasses()) {
            for (final Field field : kind.getDeclaredFields()) {
                if (field.getType() == String.class) {
                    ticket.put(field.getName(), field.getName());
                }
            }
        }
        assertStringFields(new TicketData(reply(ticket)), name -> name);
    }

    @Test
    public void missingListOrNonObjectEntryThrows() {
        for (final String list : LISTS) {
            // A fresh reply is built on each pass, so only one list is missing per check, and the
            // assertion message names that list.
            final JSONObject object = reply();
            object.getJSONObject("data").remove(list);
            assertThrows(list, NullPointerException.class, () -> new TicketData(object));
        }
        final JSONObject object = reply();
        // The reply has no tickets, so after this append sent_tickets holds just one string entry,
        // which is not an object.
        object.getJSONObject("data").getJSONArray("sent_tickets").put("not an object");
        assertThrows(NullPointerException.class, () -> new TicketData(object));
    }
}
