/*
 * Orders ContactsInfo by their getLetters string. Equal letters tie, "@" sorts before every other
 * value, "#" sorts after every other value, and all other pairs use String.compareTo. A null
 * letters value throws NullPointerException.
 */
package com.alvinex.freighthelper.utils;

import com.alvinex.freighthelper.bean.ContactsInfo;

import java.util.Comparator;

/**
 * 字母排序比较器
 */
public class PinyinComparator implements Comparator<ContactsInfo> {

    @Override
    public int compare(ContactsInfo o1, ContactsInfo o2) {

        if (o1.getLetters().equals(o2.getLetters())) {
            return 0;
        }
        if (o1.getLetters().equals("@") || o2.getLetters().equals("#")) {
            return -1;
        } else if (o1.getLetters().equals("#") || o2.getLetters().equals("@")) {
            return 1;
        } else {
            return o1.getLetters().compareTo(o2.getLetters());
        }
    }
}
