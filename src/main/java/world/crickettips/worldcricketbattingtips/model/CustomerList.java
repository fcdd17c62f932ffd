package world.crickettips.worldcricketbattingtips.model;

import java.util.ArrayList;

/*
* Customer List is singlton class which holds all of custoemr information.. learn more about singleton class to understand this class
* */

public class CustomerList {
    /**
     * Created lazily on the first getInstance call; one list is shared across the whole process.
     */
    private static CustomerList _instance;

    private ArrayList<Customer> list = new ArrayList<Customer>();

    private Customer Customer = null;

    private CustomerList() {
    }

    public static CustomerList getInstance() {
        if (_instance == null) {
            _instance = new CustomerList();
        }
        return _instance;
    }

    /**
     * A customer whose id is already present is ignored, so the first one added wins.
     */
    public void addCustomer(Customer Customer) {
        if (!isCustomerExists(Customer.getC_id()))
            list.add(Customer);
    }

    /**
     * Checks whether a customer with the given id is already in the list.
     *
     * @param CID customer id
     */
    private boolean isCustomerExists(int CID) {
        // A linear scan, so each add costs time proportional to the list size.
        boolean alreadyExists = false;
        for (Customer Customer : list) {
            if (Customer.getC_id() == CID) {
                alreadyExists = true;
                break;
            }
        }
        return alreadyExists;
    }

    public ArrayList<Customer> getCustomerlist() {
        // Returns the live list, so changes made by callers alter the shared state.
        return list;
    }

    /**
     * Used to get the name of the Customers from the list
     */
    public ArrayList<String> getCustomerNames() {
        ArrayList<String> listCustomerName = new ArrayList<String>();
        for (Customer Customer : list) {
            listCustomerName.add(Customer.getC_name());
        }
        return listCustomerName;
    }

    /**
     * For one customer this yields "NAME : A \nCONTACT : 123, \n\n".
     */
    public StringBuilder getCustomerNamesAndContacts() {
        StringBuilder pendingPhoneString = new StringBuilder();
        for (Customer cutomer : list) {
            pendingPhoneString.append("NAME : " + cutomer.getC_name() + " " + "\n");
            pendingPhoneString.append("CONTACT : " + cutomer.getC_contact() + ", " + "\n\n");
        }
        return pendingPhoneString;
    }


    /**
     * Returns -1 when no name matches. With duplicate names, the first in list order wins.
     */
    public int getCustomerID(String CustomerName) {
        int deptID = -1;
        for (Customer Customer : list) {
            if (Customer.getC_name().equals(CustomerName)) {
                deptID = Customer.getC_id();
                break;
            }
        }
        return deptID;
    }


    public int getListSize() {
        return list.size();
    }

    public void setSelectedCustomer(Customer Customer) {
        this.Customer = Customer;
    }

    public Customer getSelectedCustomer() {
        return Customer;
    }

    /**
     * Keeps the same list object, so held references see it empty; the selected customer is left
     * as it was.
     */
    public void clearList() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

}
