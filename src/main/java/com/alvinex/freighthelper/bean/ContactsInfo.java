package com.alvinex.freighthelper.bean;

public class ContactsInfo {

    private String letters;

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
