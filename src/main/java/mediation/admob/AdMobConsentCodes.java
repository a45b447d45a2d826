package mediation.admob;

/**
 * Stores the Ad Mob consent code constant values
 */
public class AdMobConsentCodes {
    /**
     * Tag for consent given for AdMob requests
     */
    public static final Integer GIVEN = 0;
    /**
     * Tag for consent denied for AdMob
     */
    public static final Integer DENIED = 1;
}
