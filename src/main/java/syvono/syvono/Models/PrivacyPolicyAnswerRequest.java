/*
 * Holds the answer request body; the public field names, including policy_version, become its JSON
 * keys.
 */
package syvono.syvono.Models;

public class PrivacyPolicyAnswerRequest {
    public String platform;
    public String policy_version;
    public String answer;

    public PrivacyPolicyAnswerRequest(String platform, String policyVersion, String answer) {
        this.platform = platform;
        this.policy_version = policyVersion;
        this.answer = answer;
    }
}
