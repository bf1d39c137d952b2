package enumerations;

/**
 * this enum is used for personal data
 */
public enum Versicherung { privat, gesetzlich, gesetzlichMitPrivaterZusatz }
