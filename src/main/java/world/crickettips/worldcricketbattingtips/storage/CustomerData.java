/*
 * Keeps the signed-in customer's ID, first name, contact, connected contact, budget and password
 * in one private SharedPreferences file, reached through a lazily built singleton. getInstance
 * creates the object once and binds the static preferences and editor, so
 * CricketTipsGuru.appContext must already be set before the first call. Every setter writes one
 * key through the shared editor and commits it at once. Every getter reads straight from the
 * preferences with a fixed default.
 */
package world.crickettips.worldcricketbattingtips.storage;

import android.content.Context;
import android.content.SharedPreferences;

import world.crickettips.worldcricketbattingtips.CricketTipsGuru;

public class CustomerData {


    private final String SHARED_PREFERENCE_NAME = "user_dataa";

    private final String KEY_ID = "ID";
    private final String KEY_FIRST_NAME = "FIRST_NAME";
    private final String KEY_CONTACT = "CONTACT";
    private final String KEY_CONNECTED_CONTACT = "CONNECTED_CONTACT";
    private final String KEY_BUDGET = "BUDGET";
    private final String KEY_PASSWORD = "PASSWORD";


    /**
     * Created on the first getInstance call; the preferences and editor are static, so every
     * caller shares one store and one editor.
     */
    private static CustomerData _instance = null;
    private static SharedPreferences _sharedPreferences;
    private static SharedPreferences.Editor _sharedPrefEditor;

    private CustomerData() {
    }

    public static CustomerData getInstance() {
        if (_instance == null) {
            _instance = new CustomerData();
            _instance._initSharedPreferences();
        }
        return _instance;
    }

    /**
     * Both lookups only fill a field that is still null, so calling this again keeps the existing
     * objects.
     */
    public void _initSharedPreferences() {
        _sharedPreferences = _getSharedPref();
        _sharedPrefEditor = _getSharedPrefEditor();
    }

    private SharedPreferences _getSharedPref() {
        if (_sharedPreferences == null) {
            _sharedPreferences = CricketTipsGuru.appContext.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        return _sharedPreferences;
    }

    private SharedPreferences.Editor _getSharedPrefEditor() {
        if (_sharedPrefEditor == null) {
            _sharedPrefEditor = _getSharedPref().edit();
        }
        return _sharedPrefEditor;
    }

    public void setID(int id) {
        // commit writes synchronously, so a getID right after this sees the new value.
        _getSharedPrefEditor().putInt(KEY_ID, id).commit();
    }

    public int getID() {
        // Returns 0 when no ID was ever stored, while clearData stores -1, so a never-set ID and a
        // cleared one read differently.
        return _getSharedPref().getInt(KEY_ID, 0);
    }

    public void setFirstName(String firstName) {
        _getSharedPrefEditor().putString(KEY_FIRST_NAME, firstName).commit();
    }

    public String getFirstName() {
        return _getSharedPref().getString(KEY_FIRST_NAME, null);
    }

    public void setContact(String contact) {
        _getSharedPrefEditor().putString(KEY_CONTACT, contact).commit();
    }

    public String getContact() {
        return _getSharedPref().getString(KEY_CONTACT, null);
    }

    public void setConnectedContact(String connectedContact) {
        _getSharedPrefEditor().putString(KEY_CONNECTED_CONTACT, connectedContact).commit();
    }

    public String getConnectedContact() {
        return _getSharedPref().getString(KEY_CONNECTED_CONTACT, null);
    }
    public void setPassword(String password) {
        _getSharedPrefEditor().putString(KEY_PASSWORD, password).commit();
    }

    public String getPassword() {
        return _getSharedPref().getString(KEY_PASSWORD, null);
    }
    public void setBudget(String budget) {
        _getSharedPrefEditor().putString(KEY_BUDGET, budget).commit();
    }

    public String getBudget() {
        return _getSharedPref().getString(KEY_BUDGET, null);
    }


    /**
     * Writing null through putString removes that key, so the string getters fall back to null.
     * The ID is set to -1 rather than removed, and the connected contact is not touched here.
     */
    public void clearData(){

        setID(-1);
        setFirstName(null);
        setContact(null);
        setPassword(null);
        setBudget(null);

    }
}
