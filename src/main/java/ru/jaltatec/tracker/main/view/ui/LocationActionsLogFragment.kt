/*
 * Shows the local action log in a list. Once the view exists, initViews creates the adapter and
 * getHistory then subscribes to the log database, with results delivered on the main thread. An
 * empty result becomes a single placeholder row, and each list is handed to the adapter. The
 * subscription sits in a CompositeDisposable that is cleared with each view and disposed with the
 * fragment.
 */
package ru.jaltatec.tracker.main.view.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.jaltatec.locallog.LocalLog
import ru.jaltatec.locallog.LogItem
import ru.jaltatec.locallog.databinding.FragmentLocationActionLogBinding
import ru.jaltatec.locallog.ui.LogItemClickListener
import ru.jaltatec.tracker.R

class LocationActionsLogFragment : Fragment(R.layout.fragment_location_action_log),
    LogItemClickListener {

    private var viewBinding: FragmentLocationActionLogBinding? = null
    private val compositeDisposable = CompositeDisposable()

    /**
     * Assigned in initViews, so initViews must run before getHistory can deliver a list.
     */
    lateinit var adapter: LogItemAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentLocationActionLogBinding.bind(view)

        initViews()
        getHistory()
    }

    private fun initViews() {
        viewBinding?.apply {
            adapter = LogItemAdapter(this@LocationActionsLogFragment)

            historyRecyclerview.adapter = adapter

            val dividerItemDecoration = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
            historyRecyclerview.addItemDecoration(dividerItemDecoration)
        }
    }

    private fun getHistory() {
        compositeDisposable.add(
            LocalLog.getDatabase()
                .logDao()
                .all()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // This map runs after observeOn, so on the main thread; an empty log yields
                    // one placeholder item with id -1 and the current time instead of an empty
                    // list.
                    if (it.isEmpty()) {
                        listOf(
                            LogItem(
                                -1L,
                                System.currentTimeMillis(),
                                "",
                                "Пока нет точек"
                            )
                        )
                    } else {
                        it
                    }
                }
                .subscribe({
                    handleHistory(it)
                }, {
                    // Errors are only printed; the subscription then ends and the list keeps its
                    // last contents.
                    it.printStackTrace()
                })
        )
    }

    private fun handleHistory(items: List<LogItem>) {
        // Once the adapter has taken the list, the callback scrolls back to row 0; the ?. chain
        // does nothing if the view is already gone.
        adapter.submitList(items) {
            viewBinding?.historyRecyclerview?.smoothScrollToPosition(0)
        }
    }

    override fun onLogItemClick(view: View, item: LogItem) {
    }

    /**
     * The pager can recreate this page's view, which subscribes again, so the subscription ends
     * with the view.
     */
    override fun onDestroyView() {
        compositeDisposable.clear()
        viewBinding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing after the earlier clear also makes any later additions be disposed at once;
        // the check skips a second dispose.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }
}
