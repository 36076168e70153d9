package com.lanletia.models;

/**
 * Payload of the timesheet submission response; callers only pass it on.
 */
public class TimeSheetSubmissionData {

}
