/*
 * Describes a company record from the API and can be passed between Android components as a
 * Parcelable. Gson fills the fields from the annotated keys. writeToParcel and the Parcel
 * constructor copy every field, including the billing fields that have no getters, so the whole
 * object survives being put in a Bundle or Intent. The write order and the read order must stay
 * identical.
 */
package syvono.syvono.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PracticesObj implements Parcelable {
    /**
     * Primitive ints default to 0 when the key is missing, so an id of 0 cannot be told apart from
     * an absent one.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("parent_company_id")
    @Expose
    private int parentCompanyId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    private String braintreeId;
    @Expose
    @SerializedName("paypal_email")
    private String paypalEmail;
    @Expose
    @SerializedName("card_brand")
    private String cardBrand;
    @Expose
    @SerializedName("card_last_four")
    private String cardLastFour;
    @Expose
    @SerializedName("trial_ends_at")
    private String trialEndsAt;

    public PracticesObj(int id, int parentCompanyId, String name, String logo, String url, String status) {
        this.id = id;
        this.parentCompanyId = parentCompanyId;
        this.name = name;
        this.logo = logo;
        this.url = url;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    /**
     * Takes a boxed Integer and unboxes it into the int field, so passing null throws
     * NullPointerException.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public int getParentCompanyId() {
        return parentCompanyId;
    }

    public void setParentCompanyId(int parentCompanyId) {
        this.parentCompanyId = parentCompanyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes two ints, then eleven strings. The Parcel constructor must read them back in
        // exactly this order and count, or every later field shifts; for example, dropping the
        // logo write would put url into logo on the way back.
        dest.writeInt(this.id);
        dest.writeInt(this.parentCompanyId);
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeString(this.url);
        dest.writeString(this.status);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        dest.writeString(this.braintreeId);
        dest.writeString(this.paypalEmail);
        dest.writeString(this.cardBrand);
        dest.writeString(this.cardLastFour);
        dest.writeString(this.trialEndsAt);
    }

    /**
     * Mirrors writeToParcel field for field; readString gives back null for a string that was
     * written as null.
     */
    protected PracticesObj(Parcel in) {
        this.id = in.readInt();
        this.parentCompanyId = in.readInt();
        this.name = in.readString();
        this.logo = in.readString();
        this.url = in.readString();
        this.status = in.readString();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.braintreeId = in.readString();
        this.paypalEmail = in.readString();
        this.cardBrand = in.readString();
        this.cardLastFour = in.readString();
        this.trialEndsAt = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild single objects and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<PracticesObj> CREATOR = new Parcelable.Creator<PracticesObj>() {
        @Override
        public PracticesObj createFromParcel(Parcel source) {
            return new PracticesObj(source);
        }

        @Override
        public PracticesObj[] newArray(int size) {
            return new PracticesObj[size];
        }
    };
}
