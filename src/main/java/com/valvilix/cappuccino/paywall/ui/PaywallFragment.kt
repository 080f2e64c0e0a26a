/*
 * Shows the paywall screen: a list of store products, buy and restore actions, and, when a
 * subtitle is passed in, a rewarded-ad option. onAttach injects the view model factory and takes
 * the host activity as Listener. onViewCreated then gets the view model, binds the views, wires
 * the clicks and starts collecting view model state. That state drives the progress bar, toasts,
 * product list and host callbacks. productSelected is shared by the adapter click handler,
 * handleContentState and the buy and restore buttons, and bindViews must run before initViews and
 * observe because both use the lateinit views.
 */
package com.valvilix.cappuccino.paywall.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.valvilix.cappuccino.R
import com.valvilix.cappuccino.managers.AppLovinManager
import com.valvilix.cappuccino.paywall.PaywallViewModel
import com.valvilix.cappuccino.paywall.PaywallViewModelFactory
import com.valvilix.cappuccino.paywall.ui.adapter.ProductAdapter
import com.valvilix.cappuccino.paywall.ui.model.PaywallViewState
import com.valvilix.cappuccino.paywall.ui.model.UiStoreProduct
import com.valvilix.cappuccino.utils.hide
import com.valvilix.cappuccino.utils.toTrialPeriod
import com.google.android.material.button.MaterialButton
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.launch

class PaywallFragment : Fragment() {

    companion object {

        val TAG: String = PaywallFragment::class.java.toString()

        /**
         * The subtitle id is stored under "RES_SUBTITLE_ID" only when non-null, so a missing key
         * later reads back as -1 and hides the rewarded ad button.
         */
        fun newInstance(resSubtitleId: Int? = null): PaywallFragment {
            val paywallFragment = PaywallFragment()
            val args = Bundle()
            resSubtitleId?.let { args.putInt("RES_SUBTITLE_ID", it) }
            paywallFragment.arguments = args
            return paywallFragment
        }
    }

    /**
     * Callbacks the host activity must implement, otherwise onAttach throws.
     */
    interface Listener {
        fun closeSubscription()
        fun rewardedAdDone()
        fun subscriptionDone()
    }

    @Inject
    lateinit var paywallViewModelFactory: PaywallViewModelFactory
    internal lateinit var listener: Listener
    private lateinit var paywallViewModel: PaywallViewModel

    private lateinit var progressBar: ProgressBar
    internal lateinit var rewardedProgressBar: ProgressBar
    private lateinit var paywallTitle: TextView
    private lateinit var paywallSubtitle: TextView
    private lateinit var closeButton: ImageView
    private lateinit var restoreButton: TextView
    private lateinit var buyButton: LinearLayout
    private lateinit var buyButtonFirstLine: TextView
    private lateinit var rewardedAdButton: MaterialButton
    private lateinit var productList: RecyclerView
    private var productSelected: UiStoreProduct? = null

    override fun onAttach(context: Context) {
        // Injection fills paywallViewModelFactory, which onViewCreated needs to build the view
        // model.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        } else {
            throw IllegalStateException("Parent activity should implement Listener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_paywall, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the fragment, so the same view model is returned when the view is recreated
        // while the fragment lives.
        paywallViewModel = ViewModelProvider(this, paywallViewModelFactory)[PaywallViewModel::class.java]
        bindViews(view)
        initViews()
        observe()
    }

    private fun bindViews(view: View) {
        paywallTitle = view.findViewById(R.id.paywall_title)
        paywallSubtitle = view.findViewById(R.id.paywall_subtitle)
        closeButton = view.findViewById(R.id.paywall_close_button)
        restoreButton = view.findViewById(R.id.paywall_restore)
        progressBar = view.findViewById(R.id.paywall_progress_bar)
        rewardedProgressBar = view.findViewById(R.id.paywall_rewarded_progress_bar)
        buyButton = view.findViewById(R.id.paywall_buy_button)
        buyButtonFirstLine = view.findViewById(R.id.paywall_buy_button_first_line)
        rewardedAdButton = view.findViewById(R.id.rewarded_ad_button)
        productList = view.findViewById(R.id.paywall_products)
    }

    private fun initViews() {
        closeButton.setOnClickListener {
            listener.closeSubscription()
        }
        // Click handler that rebuilds the list with only the clicked product selected. Example:
        // with [A selected, B], clicking B finds index 1 and yields [A unselected, B selected].
        // productSelected becomes B, and the buy text and title follow B's trial status. If
        // indexOf finds no equal item, the current data is set back unchanged.
        productList.adapter = ProductAdapter { newProduct ->
            val adapter = productList.adapter as? ProductAdapter ?: return@ProductAdapter
            // Snapshot of the adapter's current data, used both for the search and for the
            // unchanged resubmit.
            val old = ArrayList(adapter.dataSet)
            val index = old.indexOf(newProduct)
            if (index != -1) {
                val data = old
                    .map { product -> product.copy(isSelected = false) }
                    .toMutableList()
                data[index] = newProduct.copy(isSelected = true)
                productSelected = data[index]
                refreshBuyButton(productSelected!!)
                paywallTitle.text = if (data[index].isTrialAvailable) getString(R.string.paywall_title) else getString(R.string.paywall_title_no_trial)
                adapter.setData(data)
            } else {
                adapter.setData(old)
            }
        }

        buyButton.setOnClickListener {
            paywallViewModel.buyProduct(requireActivity(), productSelected)
        }

        restoreButton.setOnClickListener {
            paywallViewModel.restoreProduct(requireActivity(), productSelected)
        }

        // getInt returns -1 when the key is absent, and null arguments give null; those cases and
        // 0 all fall back to the default subtitle with the ad button hidden.
        val resSubtitleId: Int? = arguments?.getInt("RES_SUBTITLE_ID", -1)
        if (resSubtitleId == null || resSubtitleId == -1 || resSubtitleId == 0) {
            rewardedAdButton.hide()
            paywallSubtitle.setText(R.string.subscribe_subtitle)
        } else {
            paywallSubtitle.setText(resSubtitleId)
            rewardedAdButton.setOnClickListener {
                // The spinner stays visible until the reward callback hides it; nothing else in
                // this class hides it.
                rewardedProgressBar.visibility = View.VISIBLE
                AppLovinManager.loadRewardAdsIfNeeded(onRewarded = {
                    rewardedProgressBar.visibility = View.GONE
                    listener.rewardedAdDone()
                })
            }
        }
    }

    private fun refreshBuyButton(selectedProduct: UiStoreProduct) {
        // The buy text shows a trial length only when the selected product's subscription options
        // carry a free trial.
        val freeTrial = selectedProduct.storeProduct.subscriptionOptions?.freeTrial != null
        val trialPeriod = selectedProduct.storeProduct.subscriptionOptions?.freeTrial?.freePhase
        buyButtonFirstLine.text = if (freeTrial)
            getString(R.string.paywall_buy_text_with_trial, trialPeriod.toTrialPeriod(requireContext()))
        else {
            getString(R.string.paywall_buy_text)
        }
    }

    private fun observe() {
        // Collection is bound to the view lifecycle, so it stops when the view is destroyed and
        // never touches stale views.
        viewLifecycleOwner.lifecycleScope.launch {
            paywallViewModel.state.collect { state ->
                when (state) {
                    is PaywallViewState.Idle -> Unit
                    is PaywallViewState.Loading -> handleLoadingState()
                    is PaywallViewState.Error -> handleErrorState(state.message)
                    is PaywallViewState.Success -> handleSuccessState()
                    is PaywallViewState.Content -> handleContentState(state.data)
                }
            }
        }
    }

    internal fun handleLoadingState() {
        progressBar.visibility = View.VISIBLE
    }

    internal fun handleErrorState(msg: String?) {
        progressBar.visibility = View.GONE
        (msg?.let {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT)
        } ?: run {
            Toast.makeText(requireContext(), getString(R.string.paywall_generic_error), Toast.LENGTH_SHORT)
        }).show()
    }

    internal fun handleContentState(data: List<UiStoreProduct>) {
        // The first product becomes the default selection and refreshes the buy text, but the
        // title is left as is. An empty list leaves productSelected null, which buy and restore
        // then pass on as null.
        productSelected = data.firstOrNull()?.let{
            refreshBuyButton(it)
            it
        }
        progressBar.visibility = View.GONE
        (productList.adapter as? ProductAdapter)?.setData(data)
    }

    internal fun handleSuccessState() {
        // Success hides the spinner and hands control to the host, which decides what happens
        // after the purchase.
        progressBar.visibility = View.GONE
        listener.subscriptionDone()
    }
}
