/*
 * Maps a user record from the API: ids, role, status, a login count, a by-pass flag and nested
 * objects for details, account, company and mobile. Gson fills each field from the key named in
 * its @SerializedName. The class has no no-argument constructor, so Gson creates it without
 * running the constructor below, and fields whose keys are missing stay null.
 */
package syvono.syvono.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MeObject {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("account_id")
    @Expose
    private Integer accountID;
    @SerializedName("role_key")
    @Expose
    private String roleKey;
    @SerializedName("company_id")
    @Expose
    private Integer companyID;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The key details fills patient, and further down, company fills practice. Java names differ
     * from the JSON keys here, so trace a field by its annotation.
     */
    @SerializedName("details")
    @Expose
    private PatientObj patient;
    @SerializedName("account")
    @Expose
    private AccountObj account;
    @SerializedName("company")
    @Expose
    private PracticesObj practice;
    @SerializedName("mobile")
    @Expose
    private MobileObj mobile;
    /**
     * Boxed Integer and Boolean fields stay null when their key is absent, so callers must check
     * before unboxing; getByPass() then returns null, not false.
     */
    @SerializedName("login_logs_count")
    @Expose
    private Integer loginLogsCount;
    @SerializedName("by_pass")
    @Expose
    private Boolean byPass;
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    /**
     * For building the object in code; all twelve values are stored as given, nulls included.
     */
    public MeObject(Integer id, Integer accountID, String roleKey, Integer companyID, String status, PatientObj patient, AccountObj account, PracticesObj practice, MobileObj mobile, Integer loginLogsCount, Boolean byPass, String createdAt) {
        this.id = id;
        this.accountID = accountID;
        this.roleKey = roleKey;
        this.companyID = companyID;
        this.status = status;
        this.patient = patient;
        this.account = account;
        this.practice = practice;
        this.mobile = mobile;
        this.loginLogsCount = loginLogsCount;
        this.byPass = byPass;
        this.createdAt = createdAt;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getAccountID() {
        return accountID;
    }

    public void setAccountID(Integer accountID) {
        this.accountID = accountID;
    }

    public String getRoleKey() {
        return roleKey;
    }

    public void setRoleKey(String roleKey) {
        this.roleKey = roleKey;
    }

    public Integer getCompanyID() {
        return companyID;
    }

    public void setCompanyID(Integer companyID) {
        this.companyID = companyID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public PatientObj getPatient() {
        return patient;
    }

    public void setPatient(PatientObj patient) {
        this.patient = patient;
    }

    public AccountObj getAccount() {
        return account;
    }

    public void setAccount(AccountObj account) {
        this.account = account;
    }

    public PracticesObj getPractice() {
        return practice;
    }

    public void setPractice(PracticesObj practice) {
        this.practice = practice;
    }

    public MobileObj getMobile() {
        return mobile;
    }

    public void setMobile(MobileObj mobile) {
        this.mobile = mobile;
    }

    public Integer getLoginLogsCount() {
        return loginLogsCount;
    }

    public void setLoginLogsCount(Integer loginLogsCount) {
        this.loginLogsCount = loginLogsCount;
    }

    public Boolean getByPass() {
        return byPass;
    }

    public void setByPass(Boolean byPass) {
        this.byPass = byPass;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
