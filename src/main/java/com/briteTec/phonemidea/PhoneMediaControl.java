package com.briteTec.phonemidea;

import android.content.Context;

import java.util.ArrayList;

import unnamed.BookItem;
import unnamed.CoreBookPlayDao;

/** Loads the parts of a book for the part list and the play queue. */
public class PhoneMediaControl {
    public enum SonLoadFor {
        Files
    }

    private static PhoneMediaControl instance;

    public static synchronized PhoneMediaControl getInstance() {
        if (instance == null) {
            instance = new PhoneMediaControl();
        }
        return instance;
    }

    /** The book's parts from CoreBookPlay in index order. */
    public ArrayList<BookItem> loadSongs(Context context, SonLoadFor loadFor, String bookId) {
        return CoreBookPlayDao.getInstance(context).getBookParts(bookId);
    }
}
