package app.common;

/**
 * The two links of the agreement line: the privacy policy and the user agreement.
 */
public interface ClickCallback {
    void onPrivacyClick();

    void onAgreementClick();
}
