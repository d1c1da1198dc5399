/*
 * Carries four text fields for an identity card result: name, gender, birth date and number.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class IdCardRecognitionResult {
    public String name;
    public String gender;
    public String birthDate;
    public String idNumber;
}
