package world.crickettips.worldcricketbattingtips.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/*
* Test Model List is singlton class which holds all of the leaderboard entries.. learn more about singleton class to understand this class
* */

public class TestModelList {
    /**
     * Created lazily on the first getInstance call; one list is shared across the process.
     */
    private static TestModelList _instance;

    private ArrayList<TestModel> list = new ArrayList<TestModel>();

    private TestModel selectedTestModel = null;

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
    public void addTestData(TestModel testModel) {
        if (!isTestDataExists(testModel.getReg_id()))
            list.add(testModel);
    }

    /**
     * Checks whether an entry with the given registration id is already in the list.
     *
     * @param regId registration id
     */
    private boolean isTestDataExists(int regId) {
        boolean alreadyExists = false;
        for (TestModel testModel : list) {
            if (testModel.getReg_id() == regId) {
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
    public ArrayList<TestModel> getDescendingOrderListBasedOnCount() {
        Collections.sort(list, new Comparator<TestModel>() {
            @Override
            public int compare(TestModel first, TestModel second) {
                // descending by count
                int countTwo = second.getCount();
                int countOne = first.getCount();
                // Positive when the second entry has the higher count, which puts higher counts
                // first. For example, counts 3 and 7 give 4.
                return countTwo - countOne;
            }
        });
        return list;
    }


    /**
     * Used to get the name of the entries from the list
     */
    public ArrayList<String> getRegNames() {
        ArrayList<String> listRegName = new ArrayList<String>();
        for (TestModel testModel : list) {
            listRegName.add(testModel.getReg_name());
        }
        return listRegName;
    }


    /**
     * Returns -1 when no name matches; otherwise the first match in the current order.
     */
    public int getRegID(String regName) {
        int regID = -1;
        for (TestModel testModel : list) {
            if (testModel.getReg_name().equals(regName)) {
                regID = testModel.getReg_id();
                break;
            }
        }
        return regID;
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
        for (int index = 0; index < list.size(); index++) {
            if (list.get(index).getReg_id() == regId) {
                position = index;
                break;
            }
        }
        return position;
    }


    public int getListSize() {
        return list.size();
    }

    public void setSelectedTestModel(TestModel testModel) {
        this.selectedTestModel = testModel;
    }

    public TestModel getSelectedTestModel() {
        return selectedTestModel;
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
