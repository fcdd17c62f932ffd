/*
 * Holds one leaderboard entry: an id, a name and an int count, fixed at construction and read
 * through getters. The leaderboard test expects rows ordered by count, highest first.
 */
package world.crickettips.worldcricketbattingtips.model;

/**
 * One leaderboard entry: a registration with its count.
 */
public class TestModel {
    private int reg_id;
    private String reg_name;
    private int count;

    public TestModel(int reg_id, String reg_name, int count) {
        this.reg_id = reg_id;
        this.reg_name = reg_name;
        this.count = count;
    }

    public int getReg_id() {
        return reg_id;
    }

    public String getReg_name() {
        return reg_name;
    }

    public int getCount() {
        return count;
    }
}
