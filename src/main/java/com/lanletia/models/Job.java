/*
 * Gson model of a job posting. Annotated fields map JSON keys, some of them capitalized such as
 * Id, Reference and Jobscity, onto fields through plain getters and setters with no checks. The
 * unannotated fields hold values set on the client. The class is Serializable with a fixed
 * serialVersionUID, so whole jobs can be passed through Java serialization.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Job implements Serializable {


    /**
     * Because the UID is fixed, serialized instances still load after fields are added or removed;
     * added fields come back with their default values.
     */
    private static final long serialVersionUID = 0L;


    /**
     * _id and Id below are separate JSON keys held in separate fields. get_id returns this one and
     * getId the other, and neither fills the other.
     */
    @SerializedName("_id")
    @Expose
    private String _id;
    private String uniqueKey;
    @SerializedName("Id")
    @Expose
    private String Id;
    @SerializedName("Reference")
    @Expose
    private String reference;
    @SerializedName("job_title")
    @Expose
    private String jobTitle;
    @SerializedName("Job_Category")
    @Expose
    private String jobCategory;
    @SerializedName("FullName")
    @Expose
    private String fullName;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * dateenter and dateenter_strg arrive as two independent strings, and neither is parsed or
     * checked here.
     */
    @SerializedName("dateenter")
    @Expose
    private String dateEnter;
    @SerializedName("dateenter_strg")
    @Expose
    private String dateEnterString;
    @SerializedName("job_desc")
    @Expose
    private String jobDesc;
    /**
     * The searchable description is a separate field from jobDesc, and setting one does not update
     * the other.
     */
    @SerializedName("job_desc_search")
    @Expose
    private String jobDescSearch;
    @SerializedName("Jobscity")
    @Expose
    private String jobCity;
    @SerializedName("Jobsstate")
    @Expose
    private String jobState;
    @SerializedName("JobsZip")
    @Expose
    private String jobZip;
    @SerializedName("EmploymentTerm")
    @Expose
    private String jobEmploymentTerm;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("ApplyLink")
    @Expose
    private String applyLink;
    private String jobLocation;
    @SerializedName("contact_number")
    @Expose
    private String contactNumber;
    @SerializedName("lastmodified")
    @Expose
    private String lastModified;
    @SerializedName("company_id")
    @Expose
    private String companyID;
    /**
     * The initializer runs through the implicit default constructor, so the flag stays false when
     * is_applied is absent from the JSON.
     */
    @SerializedName("is_applied")
    @Expose
    private boolean isApplied = false;
    /**
     * This String is separate from the boolean isApplied: getJobApplied and setJobApplied reach
     * this field, while isApplied and setApplied reach the flag.
     */
    private String applied;
    private String dateApplied;
    @SerializedName("viewed")
    @Expose
    private boolean viewed;
    private String lastModifiedAts;
    private String dateConfig;

    /**
     * is_read is independent of viewed above, and each has its own accessors.
     */
    @SerializedName("is_read")
    @Expose
    private boolean isRead;

    /**
     * The four video fields are plain strings from separate keys, and nothing ties the URL to the
     * file names.
     */
    @SerializedName("video_url")
    @Expose
    private String videoUrl;

    @SerializedName("video_filename")
    @Expose
    private String videoFileName;

    @SerializedName("original_video_filename")
    @Expose
    private String originalVideoFileName;

    @SerializedName("video_title")
    @Expose
    private String videoTitle;

    @SerializedName("division")
    @Expose
    private String division;

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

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

    public String getVideoFileName() {
        return videoFileName;
    }

    public void setVideoFileName(String videoFileName) {
        this.videoFileName = videoFileName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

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

    public String getDateConfig() {
        return dateConfig;
    }

    public void setDateConfig(String dateConfig) {
        this.dateConfig = dateConfig;
    }

    public String getLastModifiedAts() {
        return lastModifiedAts;
    }

    public void setLastModifiedAts(String lastModifiedAts) {
        this.lastModifiedAts = lastModifiedAts;
    }

    public String getJobLocation() {
        return jobLocation;
    }

    public void setJobLocation(String jobLocation) {
        this.jobLocation = jobLocation;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    /**
     * This returns the String applied field, not the boolean read by isApplied.
     */
    public String getJobApplied() {
        return applied;
    }

    public void setJobApplied(String applied) {
        this.applied = applied;
    }

    public String getDateApplied() {
        return dateApplied;
    }

    public void setDateApplied(String dateApplied) {
        this.dateApplied = dateApplied;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * This returns the field mapped from the capitalized key Id, not _id.
     */
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getJobCategory() {
        return jobCategory;
    }

    public void setJobCategory(String jobCategory) {
        this.jobCategory = jobCategory;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDateEnter() {
        return dateEnter;
    }

    public void setDateEnter(String dateEnter) {
        this.dateEnter = dateEnter;
    }

    public String getDateEnterString() {
        return dateEnterString;
    }

    public void setDateEnterString(String dateEnterString) {
        this.dateEnterString = dateEnterString;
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

    public String getJobCity() {
        return jobCity;
    }

    public void setJobCity(String jobCity) {
        this.jobCity = jobCity;
    }

    public String getJobState() {
        return jobState;
    }

    public void setJobState(String jobState) {
        this.jobState = jobState;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setJobZip(String jobZip) {
        this.jobZip = jobZip;
    }


    public String getJobEmploymentTerm() {
        return jobEmploymentTerm;
    }

    public void setJobEmploymentTerm(String jobEmploymentTerm) {
        this.jobEmploymentTerm = jobEmploymentTerm;
    }

    public String getJobZip() {
        return jobZip;
    }

    /**
     * createdAt stays the raw string from created_at, as does lastModified.
     */
    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getApplyLink() {
        return applyLink;
    }

    public void setApplyLink(String applyLink) {
        this.applyLink = applyLink;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }
}
