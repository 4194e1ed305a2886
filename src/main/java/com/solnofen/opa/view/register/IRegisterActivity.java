/*
 * Callbacks through which each registration step hands the values it collected back to the hosting
 * screen.
 */
package com.solnofen.opa.view.register;

public interface IRegisterActivity {
    void onRegisterPhoneDone(String phone, String password);
    void onRegisterLocationDone(String province, String city);
    void onPhoneVerificationDone(String verificationId, String verificationCode);
}
