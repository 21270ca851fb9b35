/*
 * Plain fields that fastjson fills from each adSlots entry by matching their names.
 */
package x7;

/**
 * One entry of the home answer's adSlots. Rewarded video slots have type 22 and format 614;
 * network 1 and 5 can show them.
 */
public final class AdSlot {

    public int slotType;
    public int slotFormat;
    public int network;
    public String unitId;
}
