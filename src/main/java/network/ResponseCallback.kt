package network

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import repository.AccountRepository

/** Hands the outcome of an account request to [onResult]: 23 is the password reset (true when accepted). */
class ResponseCallback(
    private val onResult: (Boolean) -> Unit,
    repository: AccountRepository,
    private val branch: Int,
) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (branch == 23) onResult(response.isSuccessful)
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        if (branch == 23) onResult(false)
    }
}
