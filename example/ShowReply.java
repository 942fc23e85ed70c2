/*
 * Prints a saved JSON reply: one parsed object feeds both TicketData, for the status and three
 * ticket lists, and MyHash, for the hash, and the lists are printed in a fixed order with one
 * "code title" line per ticket.
 */
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;

import com.garvovo.Models.MyHash;
import com.garvovo.Models.TicketData;

/**
 * Reads the reply JSON file named on the command line and prints its status, hash and each
 * ticket's code and title under its list's name.
 */
public class ShowReply {

    public static void main(final String[] args) throws Exception {
        // Files.readString decodes the file as UTF-8; with no argument, args[0] throws
        // ArrayIndexOutOfBoundsException before anything is printed.
        final JSONObject reply = new JSONObject(Files.readString(Path.of(args[0])));
        final TicketData ticketData = new TicketData(reply);
        System.out.println("status: " + ticketData.status);
        System.out.println("hash: " + new MyHash(reply).hash);
        // Data is null when the reply has no data object, so the lists are skipped. The loops
        // below rely on TicketData having already thrown for a missing list, as the tests expect.
        if (ticketData.data == null) {
            System.out.println("data: none");
            return;
        }
        System.out.println("my_tickets:");
        for (final TicketData.Data.MyTickets ticket : ticketData.data.myTickets) {
            System.out.println("  " + ticket.code + "  " + ticket.title);
        }
        System.out.println("unsent_tickets:");
        for (final TicketData.Data.UnsentTickets ticket : ticketData.data.unsentTickets) {
            System.out.println("  " + ticket.code + "  " + ticket.title);
        }
        System.out.println("sent_tickets:");
        for (final TicketData.Data.SentTickets ticket : ticketData.data.sentTickets) {
            System.out.println("  " + ticket.code + "  " + ticket.title);
        }
    }
}
