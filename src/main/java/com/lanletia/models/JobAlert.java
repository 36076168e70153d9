/*
 * Maps one job-alert record from JSON onto Java fields through Gson annotations, and hands each
 * value back through plain getters and setters that do no checks or conversion. Each JSON key is
 * bound by @SerializedName, so a field can be renamed in Java, but its annotation string must keep
 * matching the server key exactly, case included. Most values, dates among them, stay as raw
 * strings; only the editor flag and the viewed, applied and read flags are typed.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobAlert {

    @SerializedName("company_id")
    @Expose
    private String companyId;
    /**
     * Stored exactly as received; no URL check happens here.
     */
    @SerializedName("ApplyLink")
    @Expose
    private String applyLink;
    @SerializedName("EmploymentTerm")
    @Expose
    private String employmentTerm;
    @SerializedName("FullName")
    @Expose
    private String fullName;
    /**
     * Key "Id" is separate from the "_id" key bound further down, so a payload may fill either,
     * both or neither, and code that needs an identifier must choose getId or get_id on purpose.
     */
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Job_Category")
    @Expose
    private String jobCategory;
    @SerializedName("JobsZip")
    @Expose
    private String jobsZip;
    @SerializedName("Jobscity")
    @Expose
    private String jobscity;
    @SerializedName("Jobsstate")
    @Expose
    private String jobsstate;
    /**
     * Pay rate is kept as text, so amounts, ranges and units arrive unparsed and cannot be
     * compared as numbers without converting them first.
     */
    @SerializedName("PayRate")
    @Expose
    private String payRate;
    @SerializedName("Reference")
    @Expose
    private String reference;
    @SerializedName("contact_number")
    @Expose
    private String contactNumber;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("dateenter")
    @Expose
    private String dateenter;
    @SerializedName("dateenter_strg")
    @Expose
    private String dateenterStrg;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Kept as a boxed Integer, so it is null when the key is missing rather than 0, and unboxing
     * it without a check throws NullPointerException.
     */
    @SerializedName("is_ckeditor")
    @Expose
    private Integer isCkeditor;
    @SerializedName("job_desc")
    @Expose
    private String jobDesc;
    @SerializedName("job_desc_search")
    @Expose
    private String jobDescSearch;
    @SerializedName("job_title")
    @Expose
    private String jobTitle;
    @SerializedName("lastmodified")
    @Expose
    private String lastmodified;

    @Expose
    @SerializedName("lastmodifiedATS")
    private String lastmodifiedATS;

    /**
     * Boxed Boolean with three states: true, false, or null when the key is absent, and getViewed
     * returns it as it is.
     */
    @SerializedName("viewed")
    @Expose
    private Boolean viewed;
    @SerializedName("_id")
    @Expose
    private String _id;

    /**
     * A primitive with an initializer: Gson builds this class through its implicit no-argument
     * constructor, so the value stays false when "is_applied" is missing, and an explicit JSON
     * value overwrites it.
     */
    @Expose
    @SerializedName("is_applied")
    private boolean isApplied = false;

    /**
     * Primitive boolean, so a missing "read" key reads as false, not null.
     */
    @Expose
    @SerializedName("read")
    private boolean isRead;

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    @Expose
    @SerializedName("division")
    private String division;

    //job videos strings

    @Expose
    @SerializedName("video_title")
    private String videoTitle;

    @Expose
    @SerializedName("original_video_filename")
    private String originalVideoFileName;

    @Expose
    @SerializedName("video_url")
    private String videoUrl;

    /**
     * The four video fields are independent strings; nothing here ties the URL to the file names,
     * so each one must be set and read on its own.
     */
    @Expose
    @SerializedName("video_filename")
    private String videoFileName;

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getOriginalVideoFileName() {
        return originalVideoFileName;
    }

    public void setOriginalVideoFileName(String originalVideoFileName) {
        this.originalVideoFileName = originalVideoFileName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoFileName() {
        return videoFileName;
    }

    public void setVideoFileName(String videoFileName) {
        this.videoFileName = videoFileName;
    }

    /**
     * Together with setApplied, reads and writes the same field that a JSON payload fills under
     * "is_applied".
     */
    public boolean isApplied() {
        return isApplied;
    }

    public void setApplied(boolean applied) {
        isApplied = applied;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }


    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getApplyLink() {
        return applyLink;
    }

    public void setApplyLink(String applyLink) {
        this.applyLink = applyLink;
    }

    public String getEmploymentTerm() {
        return employmentTerm;
    }

    public void setEmploymentTerm(String employmentTerm) {
        this.employmentTerm = employmentTerm;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getJobCategory() {
        return jobCategory;
    }

    public void setJobCategory(String jobCategory) {
        this.jobCategory = jobCategory;
    }

    public String getJobsZip() {
        return jobsZip;
    }

    public void setJobsZip(String jobsZip) {
        this.jobsZip = jobsZip;
    }

    public String getJobscity() {
        return jobscity;
    }

    public void setJobscity(String jobscity) {
        this.jobscity = jobscity;
    }

    public String getJobsstate() {
        return jobsstate;
    }

    public void setJobsstate(String jobsstate) {
        this.jobsstate = jobsstate;
    }

    public String getPayRate() {
        return payRate;
    }

    public void setPayRate(String payRate) {
        this.payRate = payRate;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Returns the raw text; neither dateenter nor dateenterStrg is parsed or format-checked here,
     * so callers that need a date must parse it and handle bad input themselves.
     */
    public String getDateenter() {
        return dateenter;
    }

    public void setDateenter(String dateenter) {
        this.dateenter = dateenter;
    }

    public String getDateenterStrg() {
        return dateenterStrg;
    }

    public void setDateenterStrg(String dateenterStrg) {
        this.dateenterStrg = dateenterStrg;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getIsCkeditor() {
        return isCkeditor;
    }

    public void setIsCkeditor(Integer isCkeditor) {
        this.isCkeditor = isCkeditor;
    }

    public String getJobDesc() {
        return jobDesc;
    }

    public void setJobDesc(String jobDesc) {
        this.jobDesc = jobDesc;
    }

    public String getJobDescSearch() {
        return jobDescSearch;
    }

    public void setJobDescSearch(String jobDescSearch) {
        this.jobDescSearch = jobDescSearch;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getLastmodified() {
        return lastmodified;
    }

    public void setLastmodified(String lastmodified) {
        this.lastmodified = lastmodified;
    }

    /**
     * Separate from getLastmodified; each returns its own raw string from its own JSON key.
     */
    public String getLastmodifiedATS() {
        return lastmodifiedATS;
    }

    public void setLastmodifiedATS(String lastmodifiedATS) {
        this.lastmodifiedATS = lastmodifiedATS;
    }

    public Boolean getViewed() {
        return viewed;
    }

    public void setViewed(Boolean viewed) {
        this.viewed = viewed;
    }
}
