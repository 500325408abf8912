/*
 * Read-only coins row: intgold and usertypegold are set in the constructor and read by getters,
 * while type is stored without a getter.
 */
package com.example.takeabath.Bean;

/**
 * A row of the coins dialog: the coin deduction in yuan and whether it is picked.
 */
public class NewxzbBean {
    private String intgold;
    private int type;
    private boolean usertypegold;

    public NewxzbBean(String intgold, int type, boolean usertypegold) {
        this.intgold = intgold;
        this.type = type;
        this.usertypegold = usertypegold;
    }

    public String getIntgold() {
        return intgold;
    }

    public boolean getUsertypegold() {
        return usertypegold;
    }
}
