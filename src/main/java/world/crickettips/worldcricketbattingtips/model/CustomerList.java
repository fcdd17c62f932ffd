/*
 * Lazily created, process-wide holder of Customer objects: getInstance builds the single instance
 * on its first call, addCustomer appends while skipping ids already present, and the lookup
 * methods scan the list in insertion order. The selected customer is kept alongside the list, and
 * clearList does not reset it.
 */
package world.crickettips.worldcricketbattingtips.model;

import java.util.ArrayList;

/*
* Customer List is singlton class which holds all of custoemr information.. learn more about singleton class to understand this class
* */

public class CustomerList {
    private static CustomerList _instance;

    private ArrayList<Customer> list = new ArrayList<Customer>();

    private Customer selectedCustomer = null;

    private CustomerList() {
    }

    public static CustomerList getInstance() {
        if (_instance == null) {
            _instance = new CustomerList();
        }
        return _instance;
    }

    /**
     * A customer whose id is already present is silently dropped, so the first one added with that
     * id wins; a null customer throws on getC_id.
     */
    public void addCustomer(Customer customer) {
        if (!isCustomerExists(customer.getC_id()))
            list.add(customer);
    }

    /**
     * Checks whether a customer with the given id is already in the list.
     *
     * @param id customer id
     */
    private boolean isCustomerExists(int id) {
        boolean alreadyExists = false;
        for (Customer customer : list) {
            if (customer.getC_id() == id) {
                alreadyExists = true;
                break;
            }
        }
        return alreadyExists;
    }

    public ArrayList<Customer> getCustomerlist() {
        // Returns the live list, not a copy, so changes made by callers bypass the duplicate-id
        // check.
        return list;
    }

    /**
     * Used to get the name of the Customers from the list
     */
    public ArrayList<String> getCustomerNames() {
        ArrayList<String> listCustomerName = new ArrayList<String>();
        for (Customer customer : list) {
            listCustomerName.add(customer.getC_name());
        }
        return listCustomerName;
    }

    /**
     * Each customer adds a NAME line and a CONTACT line followed by a blank line; an empty list
     * gives an empty builder.
     */
    public StringBuilder getCustomerNamesAndContacts() {
        StringBuilder pendingPhoneString = new StringBuilder();
        for (Customer customer : list) {
            pendingPhoneString.append("NAME : " + customer.getC_name() + " " + "\n");
            pendingPhoneString.append("CONTACT : " + customer.getC_contact() + ", " + "\n\n");
        }
        return pendingPhoneString;
    }


    /**
     * Returns the id of the first customer whose name equals the argument exactly, or -1 if none
     * matches; e.g. names [A, B] with ids [5, 7] give 7 for "B".
     */
    public int getCustomerID(String customerName) {
        int customerID = -1;
        for (Customer customer : list) {
            if (customer.getC_name().equals(customerName)) {
                customerID = customer.getC_id();
                break;
            }
        }
        return customerID;
    }


    public int getListSize() {
        return list.size();
    }

    public void setSelectedCustomer(Customer customer) {
        this.selectedCustomer = customer;
    }

    public Customer getSelectedCustomer() {
        return selectedCustomer;
    }

    public void clearList() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

}
