package world.crickettips.worldcricketbattingtips.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/*
* Customer List is singlton class which holds all of custoemr information.. learn more about singleton class to understand this class
* */

public class TestModelList {
    /**
     * Created lazily on the first getInstance call; one list is shared across the process.
     */
    private static TestModelList _instance;

    private ArrayList<TestModel> list = new ArrayList<TestModel>();

    private TestModel TestModel = null;

    private TestModelList() {
    }

    public static TestModelList getInstance() {
        if (_instance == null) {
            _instance = new TestModelList();
        }
        return _instance;
    }

    /**
     * Duplicates are detected by reg_id only, not by name; a repeated id is ignored.
     */
    public void addTestData(TestModel Customer) {
        if (!isCustomerExists(Customer.getReg_id()))
            list.add(Customer);
    }

    /**
     * Checks whether an entry with the given registration id is already in the list.
     *
     * @param CID registration id
     */
    private boolean isCustomerExists(int CID) {
        boolean alreadyExists = false;
        for (TestModel Customer : list) {
            if (Customer.getReg_id() == CID) {
                alreadyExists = true;
                break;
            }
        }
        return alreadyExists;
    }

    public ArrayList<TestModel> getList() {
        return list;
    }


    /**
     * Sorts the shared list in place and returns that same object, so getList and getListPosition
     * see the new order. The sort is stable, so equal counts keep their insertion order.
     */
    public ArrayList<TestModel> getdescendingOrderListBasedOnCount() {
        Collections.sort(list, new Comparator<TestModel>() {
            @Override
            public int compare(TestModel sq_first_leaderboard, TestModel sq_first_leaderboard1) {
                // descending by count
                int countTwo = sq_first_leaderboard1.getCount();
                int countOne = sq_first_leaderboard.getCount();
                // Positive when the second entry has the higher count, which puts higher counts
                // first. For example, counts 3 and 7 give 4.
                return countTwo - countOne;
            }
        });
        return list;
    }


    /**
     * Used to get the name of the Customers from the list
     */
    public ArrayList<String> getCustomerNames() {
        ArrayList<String> listCustomerName = new ArrayList<String>();
        for (TestModel Customer : list) {
            listCustomerName.add(Customer.getReg_name());
        }
        return listCustomerName;
    }


    /**
     * Returns -1 when no name matches; otherwise the first match in the current order.
     */
    public int getCustomerID(String CustomerName) {
        int deptID = -1;
        for (TestModel Customer : list) {
            if (Customer.getReg_name().equals(CustomerName)) {
                deptID = Customer.getReg_id();
                break;
            }
        }
        return deptID;
    }


    /**
     * passing the id of the object it will return you the position of that object you looked for
     *
     * @param regId
     */
    public int getListPosition(int regId) {
        // Returns -1 if the id is absent. The position follows the current order, which changes
        // after a descending sort.
        int position = -1;
        for (int lC = 0; lC < list.size(); lC++) {
            if (list.get(lC).getReg_id() == regId) {
                position = lC;
                break;
            }
        }
        return position;
    }


    public int getListSize() {
        return list.size();
    }

    public void setSelectedCustomer(TestModel Customer) {
        this.TestModel = Customer;
    }

    public TestModel getSelectedCustomer() {
        return TestModel;
    }

    /**
     * Empties the list object in place; the selected entry is not reset.
     */
    public void clearList() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

}
