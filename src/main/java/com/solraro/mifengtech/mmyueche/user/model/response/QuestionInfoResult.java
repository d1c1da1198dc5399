package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

/**
 * Serializable question and answer pair with its id.
 */
public class QuestionInfoResult implements Serializable{

    public String question;

    public String answer;

    public String id;
}
