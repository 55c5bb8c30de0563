/*
 * Shows stored log entries in a scrolling list. onCreate sets up an adapter with an empty list,
 * then subscribes to the log DAO's all() stream. Each list it emits is diffed against the
 * adapter's current list on the main thread, swapped in, and the list scrolls back to the top. The
 * subscription is held in a CompositeDisposable that onDestroy disposes.
 */
package ru.jaltatec.locallog.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import androidx.recyclerview.widget.RecyclerView
import ru.jaltatec.locallog.LocalLog
import ru.jaltatec.locallog.LogItem
import ru.jaltatec.locallog.R

class LogHistoryActivity :  AppCompatActivity(), LogItemClickListener{

    /**
     * Assigned in initViews, which onCreate runs before getHistory subscribes, so handleHistory
     * always finds it set.
     */
    lateinit var adapter: LogItemAdapter
    private val historyRecyclerview: RecyclerView by lazy { findViewById(R.id.historyRecyclerview) }
    private val compositeDisposable = CompositeDisposable()

    companion object {

        // Starts this screen from a fragment, building the intent with the fragment's context.
        fun open(fragment: Fragment) {
            fragment.startActivity(Intent(fragment.context, LogHistoryActivity::class.java))
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_log_history)
        initViews()
        getHistory()
    }

    private fun initViews() {
        adapter = LogItemAdapter(arrayListOf(), this)
        historyRecyclerview.adapter = adapter
        historyRecyclerview.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    private fun getHistory() {
        compositeDisposable.add(
            LocalLog.database.logDao().all()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({handleHistory(it)},{it.printStackTrace()})
        )
    }

    private fun handleHistory(items: List<LogItem>) {
        // The diff must be taken before items is replaced, since the callback compares the old
        // adapter list with the new one; true turns on move detection. Dispatching after the swap
        // lets the adapter report the new count, e.g. old 3 and new 5 gives two insert
        // notifications.
        val result = DiffUtil.calculateDiff(LogItemDiffCallback(this.adapter.items, items),true)
        this.adapter.items = items
        result.dispatchUpdatesTo(this.adapter)
        historyRecyclerview.smoothScrollToPosition(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops results from reaching an activity that is already destroyed.
        if (!compositeDisposable.isDisposed)
            compositeDisposable.dispose()
    }

    override fun onLogItemClick(view: View, item: LogItem) {
    }

}
