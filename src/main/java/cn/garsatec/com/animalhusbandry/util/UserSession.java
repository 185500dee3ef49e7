/*
 * Keeps a question, phone and photo list in static fields; setSession replaces all three at once,
 * getters return them as stored, and each is null before setSession.
 */
package cn.garsatec.com.animalhusbandry.util;

import java.util.ArrayList;

public class UserSession {

    private static String question;

    private static String phone;

    private static ArrayList<String> photos;

    public static void setSession(String question, String phone, ArrayList<String> photos) {
        UserSession.question = question;
        UserSession.phone = phone;
        UserSession.photos = photos;
    }

    public static String getQuestion() {
        return question;
    }

    public static String getPhone() {
        return phone;
    }

    public static ArrayList<String> getPhotos() {
        return photos;
    }
}
