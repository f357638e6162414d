/*
 * Builds a bare ListView in code, with no layout file, and fills its ArrayAdapter once the
 * fragment is started. Only the first value of the repository's withdrawRecord flow is used. Its
 * message is shown as a toast whether or not there are items, then one line per withdrawal is
 * added, or a single line saying there are none.
 */
package com.yt.hkxgs.aext.ui.withdraw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.android.base.helper.Toast
import com.yt.hkxgs.R
import com.yt.hkxgs.normalbus.helper.ExtMange.money100
import kotlinx.coroutines.flow.first
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The user's withdrawals from the backend, one line each: amount and time (or a line saying there are none). */
class QwWithdrawHistoryFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ListView(requireContext()).also { list ->
            val lines = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
            list.adapter = lines
            lifecycleScope.launchWhenStarted {
                // first() takes one emission and cancels the flow after it.
                val record = WithdrawRepository().withdrawRecord().first()
                Toast.show(record.result.message)
                // Minutes are the finest unit shown, in the device's default time zone.
                val time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                lines.addAll(record.list.map { "${it.amount.money100()}    ${time.format(Date(it.time))}" }
                    .ifEmpty { listOf(getString(R.string.str_withdraw_none)) })
            }
        }
}
