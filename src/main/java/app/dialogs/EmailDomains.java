package app.dialogs;

import java.util.ArrayList;

/** E-mail addresses and address suffixes that the sign-in log skips. */
public final class EmailDomains {
    public static ArrayList<String> excludedAddresses = new ArrayList<>();
    public static ArrayList<String> excludedSuffixes = new ArrayList<>();
}
