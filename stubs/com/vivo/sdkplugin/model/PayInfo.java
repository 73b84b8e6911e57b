package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.request.DataResponse;

/** Stand-in for vivo's PayInfo: the numbers and texts of a plugin pay notice. */
public class PayInfo extends DataResponse {
    public int firstNumber, secondNumber, thirdNumber, fourthNumber;
    public String firstText, secondText, thirdText;

    public void setFirstNumber(int v) {
        firstNumber = v;
    }

    public void setSecondNumber(int v) {
        secondNumber = v;
    }

    public void setThirdNumber(int v) {
        thirdNumber = v;
    }

    public void setFourthNumber(int v) {
        fourthNumber = v;
    }

    public void setFirstText(String v) {
        firstText = v;
    }

    public void setSecondText(String v) {
        secondText = v;
    }

    public void setThirdText(String v) {
        thirdText = v;
    }
}
