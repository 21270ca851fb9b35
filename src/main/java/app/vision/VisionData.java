/*
 * Value object for one row of the vision_data table: a timestamp plus creative, campaign and
 * advertiser strings. equals and hashCode both use all four fields, and two nulls in the same
 * field count as equal. This keeps the two methods consistent for use in sets or as map keys.
 */
package app.vision;

public final class VisionData {

    public long timestamp;
    public String creative;
    public String campaign;
    public String advertiser;

    public VisionData(long timestamp, String creative, String campaign, String advertiser) {
        this.timestamp = timestamp;
        this.creative = creative;
        this.campaign = campaign;
        this.advertiser = advertiser;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || VisionData.class != o.getClass())
            return false;

        VisionData that = (VisionData) o;

        if (this.timestamp != that.timestamp)
            return false;
        // Each string field matches when both values are null or both are equal by content.
        if (this.creative != null ? !this.creative.equals(that.creative) : that.creative != null)
            return false;
        if (this.campaign != null ? !this.campaign.equals(that.campaign) : that.campaign != null)
            return false;
        return this.advertiser != null ? this.advertiser.equals(that.advertiser) : that.advertiser == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit timestamp into 32 bits by xoring its two halves, then mixes in each
        // string with the usual 31 multiplier. A null string adds 0, matching equals, where two
        // nulls compare equal.
        int result = (int) (this.timestamp ^ (this.timestamp >>> 32));
        result = 31 * result + (this.creative != null ? this.creative.hashCode() : 0);
        result = 31 * result + (this.campaign != null ? this.campaign.hashCode() : 0);
        result = 31 * result + (this.advertiser != null ? this.advertiser.hashCode() : 0);

        return result;
    }
}
