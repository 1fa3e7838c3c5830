/*
 * Holds a message in one of two shapes chosen by kind. Kind 1 pairs an integer messageType with a
 * String payload. Any other kind starts with an empty ArrayList payload and messageType 60.
 * toString names the type of a kind 1 message and appends its payload; other kinds use Object's
 * default.
 */
package ad.interstitial.parser;

import java.io.Serializable;
import java.util.ArrayList;

public final class GameMessage {

    // Kind 1 carries a typed text message; any other kind carries a list.
    public GameMessage(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                // Kind 1 sets neither field here; the two-argument constructor is the one that
                // fills messageType and payload.
                return;
            default:
                payload = new ArrayList<>();
                messageType = 60;
                return;
        }
    }

    public GameMessage(int typ, String pay) {
        // This constructor always makes kind 1, and toString accepts only typ values 1 through 19.
        kind = 1;
        messageType = typ;
        payload = pay;
    }

    public final int kind;
    /**
     * Holds a String for kind 1 and an ArrayList for other kinds; the field is public and can be
     * replaced.
     */
    public Serializable payload;
    /**
     * For kind 1 this is a code that toString names; other kinds are given 60.
     */
    public int messageType;

    @Override
    public String toString() {

        switch (kind) {
            case 1: {
                String name;
                // Codes 1 through 19 map to names. Any other code reaches throw null, which raises
                // a NullPointerException.
                switch (messageType) {
                    case 1:
                        name = "Undefined";
                        break;
                    case 2:
                        name = "Chat";
                        break;
                    case 3:
                        name = "Move";
                        break;
                    case 4:
                        name = "StartType";
                        break;
                    case 5:
                        name = "Version";
                        break;
                    case 6:
                        name = "Stats";
                        break;
                    case 7:
                        name = "Surrender";
                        break;
                    case 8:
                        name = "ProposeDraw";
                        break;
                    case 9:
                        name = "AcceptDraw";
                        break;
                    case 10:
                        name = "ProposeRematch";
                        break;
                    case 11:
                        name = "AcceptRematch";
                        break;
                    case 12:
                        name = "StartTimeout";
                        break;
                    case 13:
                        name = "Dice";
                        break;
                    case 14:
                        name = "ProposeTurnOffTimer";
                        break;
                    case 15:
                        name = "AcceptTurnOffTimer";
                        break;
                    case 16:
                        name = "Avatar";
                        break;
                    case 17:
                        name = "Undo";
                        break;
                    case 18:
                        name = "Rejected";
                        break;
                    case 19:
                        name = "Complaint";
                        break;
                    default:
                        throw null;
                }
                // The payload is cast to String, so a non-String payload fails with
                // ClassCastException, and a null payload prints as null. For example, type 2 with
                // payload hi gives "Chat, hi".
                return name + ", " + (String) payload;
            }
            default:
                return super.toString();
        }
    }
}
