package enumerations;

/**
 * this class is used for key names inside the application
 * to acquire and maintain user specific persistent data inside the application
 */
public class StorageDataKeys {
    /**
     * The string values, not the constant names, are what is stored. Changing a value means data
     * saved under the old string is no longer found.
     */
    public static final String SETTINGS = "SETTINGS";
    public static final String USERPASSWORT = "userpasswort";
    public static final String PASSWORTSCHUTZ = "passwortschutz";
    public static final String EMAIL = "email";
    public static final String TELEFON = "phonenumber";
    public static final String MEDIKAMENTE = "medikamente";
    public static final String KONTAKTEMERKEN = "kontaktMerken";

    public static final String NAME = "name";
    public static final String VORNAME = "vorname";
    public static final String GEBURTSTAG = "birthday";
    public static final String KRANKENVERSICHERUNG = "krankenversicherung";
    public static final String STRASSE = "strasse";
    public static final String PLZ = "plz";
    public static final String ORT = "city";
}
