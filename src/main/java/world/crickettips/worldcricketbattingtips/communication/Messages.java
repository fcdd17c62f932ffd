/*
 * Integer result codes grouped by hundreds: registration 200–202, login 300–301, customer listing
 * 400–402, with each group's first value marking success.
 */
package world.crickettips.worldcricketbattingtips.communication;

public class Messages {
    public static final int MESSAGE_CUSTOMER_REGISTER_SUCCESS = 200;
    public static final int MESSAGE_CUSTOMER_REGISTER_FAILED = 201;
    public static final int MESSAGE_CUSTOMER_ALREADY_EXIST = 202;

    public static final int MESSAGE_CUSTOMER_LOGIN_SUCCESS = 300;
    public static final int MESSAGE_CUSTOMER_LOGIN_FAILED = 301;

    public static final int MESSAGE_ALL_CUSTOMER_SUCCESS = 400;
    public static final int MESSAGE_ALL_CUSTOMER_FAILED = 401;
    public static final int MESSAGE_ALL_CUSTOMER_NO_DATA = 402;
}
