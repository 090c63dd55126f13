/*
 * Holds one list entry: a name plus a blueprint and up to four attribute parts, each a label
 * paired with a count stored as a String. The constructors fill no pairs, two, three or four
 * attribute pairs along with the blueprint pair; any pair not filled stays null, and the setters
 * can change any field afterward. Instances are serialized as part of a whole list, so the set of
 * fields is also the saved file format.
 */
package com.pelvetro.kodsla.warfameim;

import java.io.Serializable;

/**
 * Serializable so the fragment can write a whole ArrayList of these with ObjectOutputStream. No
 * serialVersionUID is declared, so changing the fields changes the default stream identity, and
 * files saved earlier no longer read.
 */
public class WarframeItem implements Serializable {

    /**
     * Labels for the item and its parts; each count below pairs with the label of the same number,
     * and blptnum pairs with blueprint.
     */
    private String name, blueprint,att1,att2,att3;
    /**
     * Counts are kept as text, not numbers: callers parse them when needed, and any string,
     * including an empty one or null, can be stored.
     */
    private String blptnum,att1num,att2num,att3num;
    private String att4,att4num;

    /**
     * Fills all five label and count pairs; it is the only constructor that sets att4 and att4num.
     */
    public WarframeItem(String name, String blueprint, String blptnum,
                        String att1, String att1num,
                        String att2, String att2num,
                        String att3, String att3num
                        ,String att4, String att4num) {

        this.name = name;

        this.blueprint = blueprint;
        this.blptnum = blptnum;

        this.att1 = att1;
        this.att1num = att1num;

        this.att2 = att2;
        this.att2num = att2num;

        this.att3 = att3;
        this.att3num = att3num;

        this.att4 = att4;
        this.att4num = att4num;

    }

    /**
     * Leaves every field null.
     */
    public WarframeItem() {
    }

    /**
     * Sets the blueprint pair and three attribute pairs; att4 and att4num stay null.
     */
    public WarframeItem(String name, String blueprint, String blptnum, String att1, String att1num, String att2, String att2num, String att3, String att3num) {
        this.name = name;

        this.blueprint = blueprint;
        this.blptnum = blptnum;

        this.att1 = att1;
        this.att1num = att1num;

        this.att2 = att2;
        this.att2num = att2num;

        this.att3 = att3;
        this.att3num = att3num;
    }

    /**
     * Sets only the blueprint pair and two attribute pairs; att3, att3num, att4 and att4num stay
     * null.
     */
    public WarframeItem(String name, String blueprint, String blptnum, String att1, String att1num, String att2, String att2num) {
        this.name = name;

        this.blueprint = blueprint;
        this.blptnum = blptnum;

        this.att1 = att1;
        this.att1num = att1num;

        this.att2 = att2;
        this.att2num = att2num;

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBlueprint() {
        return blueprint;
    }

    public void setBlueprint(String blueprint) {
        this.blueprint = blueprint;
    }

    public String getBlptnum() {
        return blptnum;
    }

    public void setBlptnum(String blptnum) {
        this.blptnum = blptnum;
    }

    public String getAtt1() {
        return att1;
    }

    public void setAtt1(String att1) {
        this.att1 = att1;
    }

    public String getAtt1num() {
        return att1num;
    }

    public void setAtt1num(String att1num) {
        this.att1num = att1num;
    }

    public String getAtt2() {
        return att2;
    }

    public void setAtt2(String att2) {
        this.att2 = att2;
    }

    public String getAtt2num() {
        return att2num;
    }

    public void setAtt2num(String att2num) {
        this.att2num = att2num;
    }

    public String getAtt3() {
        return att3;
    }

    public void setAtt3(String att3) {
        this.att3 = att3;
    }

    public String getAtt3num() {
        return att3num;
    }

    public void setAtt3num(String att3num) {
        this.att3num = att3num;
    }

    public String getAtt4() {
        return att4;
    }

    public void setAtt4(String att4) {
        this.att4 = att4;
    }

    /**
     * Returns null unless the eleven-argument constructor or setAtt4num has set a value.
     */
    public String getAtt4num() {
        return att4num;
    }

    public void setAtt4num(String att4num) {
        this.att4num = att4num;
    }

}
