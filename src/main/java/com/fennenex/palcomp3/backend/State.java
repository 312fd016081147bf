/*
 * Holds a Brazilian state as read from JSON, where the key for its name is "nome", and derives the
 * state's two-letter acronym and its region from that name. getAcronym computes the acronym from
 * the name on its first call and caches it. getRegion maps the acronym to one of five regions, and
 * getRegionName looks up that region's string resource. A name outside the 27 known ones gives an
 * empty acronym and the UNKNOWN region.
 */
package com.fennenex.palcomp3.Backend;

import com.google.gson.annotations.SerializedName;

public class State {

    /**
     * Gson fills this from the key "nome" rather than "name"; a missing key leaves it null, and
     * the first getAcronym call then throws a NullPointerException.
     */
    @SerializedName("nome")
    private String name;

    /**
     * transient keeps Gson from reading or writing this field, so after parsing it starts null and
     * is filled lazily by getAcronym.
     */
    private transient String acronym;

    public State() {
        acronym = null;
    }

    public String getName() {
        return name;
    }

    /**
     * Computed from the current name on the first call with a null cache, then reused on every
     * later call.
     */
    public String getAcronym() {
        if(acronym == null)
            acronym = getAcronym(name);
        return acronym;
    }

    /**
     * Compares the whole name while ignoring case, so "são paulo" gives "SP", but accents must
     * match: "Sao Paulo" and "Amapa" give the empty string, as does any other unmatched name. A
     * null location throws a NullPointerException on the first comparison.
     */
    public static String getAcronym(String location)
    {
        // Each check needs full equality, so "Mato Grosso" cannot match "Mato Grosso do Sul" and
        // the order of the checks does not change the result; the first match ends the chain, and
        // falling past all 27 names yields "".
        return
                // Acre: AC, Alagoas: AL, Amapá: AP, Amazonas: AM, Bahia: BA, Ceará: CE
                (location.compareToIgnoreCase("Acre") == 0) ? "AC" :
                        ((location.compareToIgnoreCase("Alagoas") == 0) ? "AL" :
                                ((location.compareToIgnoreCase("Amapá") == 0) ? "AP" :
                                        ((location.compareToIgnoreCase("Amazonas") == 0) ? "AM" :
                                                ((location.compareToIgnoreCase("Bahia") == 0) ? "BA" :
                                                        ((location.compareToIgnoreCase("Ceará") == 0) ? "CE" :
                                                                // Distrito Federal: DF, Espírito Santo: ES, Goiás: GO , Maranhão: MA
                                                                (location.compareToIgnoreCase("Distrito Federal") == 0) ? "DF" :
                                                                        ((location.compareToIgnoreCase("Espírito Santo") == 0) ? "ES" :
                                                                                ((location.compareToIgnoreCase("Goiás") == 0) ? "GO" :
                                                                                        ((location.compareToIgnoreCase("Maranhão") == 0) ? "MA" :
                                                                                                // Mato Grosso: MT, Mato Grosso do Sul: MS, Minas Gerais: MG, Pará: PA
                                                                                                (location.compareToIgnoreCase("Mato Grosso") == 0) ? "MT" :
                                                                                                        ((location.compareToIgnoreCase("Mato Grosso do Sul") == 0) ? "MS" :
                                                                                                                ((location.compareToIgnoreCase("Minas Gerais") == 0) ? "MG" :
                                                                                                                        ((location.compareToIgnoreCase("Pará") == 0) ? "PA" :
                                                                                                                                // Paraíba: PB, Paraná: PR, Pernambuco: PE, Piauí: PI, Roraima: RR , Rondônia: RO
                                                                                                                                (location.compareToIgnoreCase("Paraíba") == 0) ? "PB" :
                                                                                                                                        ((location.compareToIgnoreCase("Paraná") == 0) ? "PR" :
                                                                                                                                                ((location.compareToIgnoreCase("Pernambuco") == 0) ? "PE" :
                                                                                                                                                        ((location.compareToIgnoreCase("Piauí") == 0) ? "PI" :
                                                                                                                                                                ((location.compareToIgnoreCase("Roraima") == 0) ? "RR" :
                                                                                                                                                                        ((location.compareToIgnoreCase("Rondônia") == 0) ? "RO" :
                                                                                                                                                                                // Rio de Janeiro: RJ, Rio Grande do Norte: RN, Rio Grande do Sul: RS, Santa Catarina: SC
                                                                                                                                                                                (location.compareToIgnoreCase("Rio de Janeiro") == 0) ? "RJ" :
                                                                                                                                                                                        ((location.compareToIgnoreCase("Rio Grande do Norte") == 0) ? "RN" :
                                                                                                                                                                                                ((location.compareToIgnoreCase("Rio Grande do Sul") == 0) ? "RS" :
                                                                                                                                                                                                        ((location.compareToIgnoreCase("Santa Catarina") == 0) ? "SC" :
                                                                                                                                                                                                                // São Paulo: SP, Sergipe: SE, Tocantins: TO
                                                                                                                                                                                                                (location.compareToIgnoreCase("São Paulo") == 0) ? "SP" :
                                                                                                                                                                                                                        ((location.compareToIgnoreCase("Sergipe") == 0) ? "SE" :
                                                                                                                                                                                                                                ((location.compareToIgnoreCase("Tocantins") == 0) ? "TO" :
                                                                                                                                                                                                                                        "")))))))))))))))))))));
    }

    /** The country's regions, in the order the states list shows them; UNKNOWN for a name not matched. */
    public enum Region {
        NORTH(com.fennenex.palcomp3.R.string.region_north),
        NORTHEAST(com.fennenex.palcomp3.R.string.region_northeast),
        MIDWEST(com.fennenex.palcomp3.R.string.region_midwest),
        SOUTHEAST(com.fennenex.palcomp3.R.string.region_southeast),
        SOUTH(com.fennenex.palcomp3.R.string.region_south),
        /**
         * UNKNOWN covers the empty acronym from an unmatched name and any acronym passed to
         * setAcronym that is not one of the 27.
         */
        UNKNOWN(com.fennenex.palcomp3.R.string.region_unknown);

        /**
         * String resource id of the region's display name, read by getRegionName.
         */
        public final int nameRes;

        Region(int nameRes) {
            this.nameRes = nameRes;
        }
    }

    /** The region of the state, from its acronym. */
    public Region getRegion() {
        // Switches on the cached or newly computed acronym, so a value set through setAcronym
        // takes precedence over the name; for example the name "Bahia" gives "BA" and then
        // NORTHEAST.
        switch (getAcronym()) {
            // Seven states are north, nine northeast, four midwest, four southeast and three
            // south, which covers all 27 acronyms that getAcronym can return.
            case "AC": case "AP": case "AM": case "PA": case "RO": case "RR": case "TO":
                return Region.NORTH;
            case "AL": case "BA": case "CE": case "MA": case "PB": case "PE": case "PI": case "RN": case "SE":
                return Region.NORTHEAST;
            // DF, the federal district, is grouped with the midwest states.
            case "DF": case "GO": case "MT": case "MS":
                return Region.MIDWEST;
            case "ES": case "MG": case "RJ": case "SP":
                return Region.SOUTHEAST;
            case "PR": case "RS": case "SC":
                return Region.SOUTH;
            default:
                return Region.UNKNOWN;
        }
    }

    public String getRegionName(android.content.res.Resources resources) {
        // Resolves the region's nameRes against the given Resources, so the text comes from the
        // strings of the current locale.
        return resources.getString(getRegion().nameRes);
    }

    /**
     * Does not reset a cached acronym, so getAcronym and getRegion keep the old name's values
     * until setAcronym(null) is called.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Overrides the acronym that getRegion uses; passing null makes the next getAcronym recompute
     * it from the name.
     */
    public void setAcronym(String acronym) {
        this.acronym = acronym;
    }

}
