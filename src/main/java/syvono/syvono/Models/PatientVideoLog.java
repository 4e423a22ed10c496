package syvono.syvono.Models;

/**
 * One logged view or completion of a patient video, as POST patient_video_logs and
 * patient_video_logs/batch answer. Callers only check that the call succeeded and read nothing
 * from it, so it has no fields yet.
 */
public class PatientVideoLog {

}
