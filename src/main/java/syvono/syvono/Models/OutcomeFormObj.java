package syvono.syvono.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An outcome (insurance) form assigned to the patient, from POST me/insurance_forms/search with
 * its formType relation loaded.
 */
public class OutcomeFormObj {
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * Null when the relation is not loaded; the form list skips such forms.
     */
    @SerializedName("form_type")
    @Expose
    private FormType form_type;

    public int getId() {
        return id;
    }

    public FormType getForm_type() {
        return form_type;
    }

    /**
     * The kind of form; its name is the title shown for the form.
     */
    public static class FormType {
        @SerializedName("name")
        @Expose
        private String name;

        /**
         * Null when the JSON omits the name, leaving the form without a title.
         */
        public String getName() {
            return name;
        }
    }
}
