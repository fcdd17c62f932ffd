/*
 * Retrofit service of GET endpoints, each a PHP script path resolved against the Retrofit
 * instance's base URL; every method returns a Call with the raw response body as a String, which
 * the caller must enqueue or execute.
 */
package world.crickettips.worldcricketbattingtips.communication;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiInterface {

   /**
    * Map entries become URL query parameters, so every field is sent in the query string.
    */
   @GET("customer_register.php")
   public Call<String> register(@QueryMap Map<String, String> params);

    @GET("customer_login.php")
    public Call<String> login(@QueryMap Map<String, String> params);

    @GET("sq-leaderboard.php")
    public Call<String> leaderboard();


    @GET("add_contact.php")
    public Call<String> add_contact(@QueryMap Map<String, String> params);

    @GET("get_all_contacts.php")
    public Call<String> get_all_contacts();

    @GET("update_contact.php")
    public Call<String> update_contact(@QueryMap Map<String, String> params);

    @GET("delete_contact.php")
    public Call<String> delete_contact(@QueryMap Map<String, String> params);

    @GET("get_all_customers_for_adim.php")
    public Call<String> get_all_Customers();

    @GET("getprevouism.php")
    public Call<String> get_previousMatchResult();

    @GET("registerPrevouis.php")
    public Call<String> registerPrevious(@QueryMap Map<String, String> params);

}
