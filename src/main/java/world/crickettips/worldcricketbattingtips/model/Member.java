/*
 * Holds one contact record: an id, a name and a contact string. They are fixed at construction and
 * read through getters, and unlike Customer it carries no time.
 */
package world.crickettips.worldcricketbattingtips.model;

/**
 * One tip contact as get_all_contacts returns it.
 */
public class Member {
    private int c_id;
    private String c_name;
    private String c_contact;

    public Member(int c_id, String c_name, String c_contact) {
        this.c_id = c_id;
        this.c_name = c_name;
        this.c_contact = c_contact;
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
}
