/*
 * Lists stored locations. onCreate injects the repository through the location component, and
 * onViewCreated binds the view and builds the adapter. It then subscribes to the repository's
 * allLocations on an io thread and hands each list to the adapter on the main thread. The
 * subscription is cleared when the view goes and disposed when the fragment is destroyed.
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
import javax.inject.Inject
import ru.jaltatec.locallog.databinding.FragmentLocationListBinding
import ru.jaltatec.tracker.R
import ru.jaltatec.tracker.core.db.entity.Location
import ru.jaltatec.tracker.core.di.component.AppComponentManager
import ru.jaltatec.tracker.main.location.repository.LocationLocalRepository

class LocationHistoryListFragment : Fragment(R.layout.fragment_location_list) {

    private var viewBinding: FragmentLocationListBinding? = null
    private val compositeDisposable = CompositeDisposable()

    @Inject
    lateinit var locationLocalRepository: LocationLocalRepository

    lateinit var adapter: LocationHistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here, before onViewCreated, so the repository is set before
        // observeHistory reads it; if the component is null, nothing is injected.
        val component = AppComponentManager.initLocationComponent(requireContext().applicationContext)
        component?.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentLocationListBinding.bind(view)

        // initViews must come first because handleHistory uses the lateinit adapter that initViews
        // assigns.
        initViews()
        observeHistory()
    }

    private fun initViews() {
        viewBinding?.apply {
            adapter = LocationHistoryAdapter()

            historyRecyclerview.adapter = adapter

            val dividerItemDecoration = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
            historyRecyclerview.addItemDecoration(dividerItemDecoration)
        }
    }

    private fun observeHistory() {
        compositeDisposable.add(
            locationLocalRepository
                .allLocations
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleHistory(it)
                }, {
                    // Errors are only printed; they end the subscription and leave the last list
                    // shown.
                    it.printStackTrace()
                })
        )
    }

    private fun handleHistory(items: List<Location>) {
        // After the adapter takes the list, the view scrolls to row 0; the ?. chain does nothing
        // once the binding is null.
        adapter.submitList(items) {
            viewBinding?.historyRecyclerview?.smoothScrollToPosition(0)
        }
    }

    override fun onDestroyView() {
        // The pager can recreate this page's view, which subscribes again.
        compositeDisposable.clear()
        viewBinding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing in onDestroyView keeps the container reusable; dispose here ends it for good,
        // and the check avoids disposing twice.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }
}
