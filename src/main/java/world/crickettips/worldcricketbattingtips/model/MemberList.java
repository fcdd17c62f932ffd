package world.crickettips.worldcricketbattingtips.model;

import java.util.ArrayList;

/*
* Member List is singlton class which holds all of the contacts.. learn more about singleton class to understand this class
* */

// CONTACTS LIST MANAGER
public class MemberList {
    /**
     * Created lazily on the first getInstance call; holds contacts shared across the process.
     */
    private static MemberList _instance;

    private ArrayList<Member> list = new ArrayList<Member>();

    private Member selectedMember = null;

    private MemberList() {
    }

    public static MemberList getInstance() {
        if (_instance == null) {
            _instance = new MemberList();
        }
        return _instance;
    }

    /**
     * A member whose id already exists is dropped and the earlier entry is kept.
     */
    public void addMember(Member member) {
        if (!isMemberExists(member.getC_id()))
            list.add(member);
    }

    /**
     * Checks whether a member with the given id is already in the list.
     *
     * @param id member id
     */
    private boolean isMemberExists(int id) {
        boolean alreadyExists = false;
        for (Member member : list) {
            if (member.getC_id() == id) {
                alreadyExists = true;
                break;
            }
        }
        return alreadyExists;
    }

    public ArrayList<Member> getMemberList() {
        // Returns the live list, not a copy.
        return list;
    }

    /**
     * Used to get the name of the members from the list
     */
    public ArrayList<String> getMemberNames() {
        ArrayList<String> listMemberName = new ArrayList<String>();
        for (Member member : list) {
            listMemberName.add(member.getC_name());
        }
        return listMemberName;
    }

    public StringBuilder getMemberNamesAndContacts() {
        StringBuilder pendingPhoneString = new StringBuilder();
        for (Member member : list) {
            pendingPhoneString.append("NAME : " + member.getC_name() + " " + "\n");
            pendingPhoneString.append("CONTACT : " + member.getC_contact() + ", " + "\n\n");
        }
        return pendingPhoneString;
    }


    /**
     * -1 means no member has this exact name; the first match in list order is returned.
     */
    public int getMemberID(String memberName) {
        int memberID = -1;
        for (Member member : list) {
            if (member.getC_name().equals(memberName)) {
                memberID = member.getC_id();
                break;
            }
        }
        return memberID;
    }

    // Contact numbers in reverse list order
    public ArrayList<String> getNumbers(){

        ArrayList<String> numbers = new ArrayList<>();

        for(Member contact : list){
            // Inserting at index 0 reverses the order: members A, B, C yield C, B, A. Each insert
            // shifts the earlier entries.
            numbers.add(0,contact.getC_contact());
        }

        return numbers;
    }


    public int getListSize() {
        return list.size();
    }

    public void setSelectedMember(Member member) {
        this.selectedMember = member;
    }

    public Member getSelectedMember() {
        return selectedMember;
    }

    /**
     * The list object is kept and emptied; the selected member stays set.
     */
    public void clearList() {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

}
