/*
 * Holds one customer record: an id, a name, a contact and a time. All are set in the constructor
 * and read only through getters, and nothing in the class changes them afterwards.
 */
package world.crickettips.worldcricketbattingtips.model;

/**
 * One registered customer as get_all_customers_for_adim returns it.
 */
public class Customer {
    private int c_id;
    private String c_name;
    private String c_contact;
    private String c_time;

    public Customer(int c_id, String c_name, String c_contact, String c_time) {
        this.c_id = c_id;
        this.c_name = c_name;
        this.c_contact = c_contact;
        this.c_time = c_time;
    }

    public int getC_id() {
        return c_id;
    }

    public String getC_name() {
        return c_name;
    }

    public String getC_contact() {
        return c_contact;
    }

    public String getC_time() {
        return c_time;
    }
}
