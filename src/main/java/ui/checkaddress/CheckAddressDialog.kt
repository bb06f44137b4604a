/*
 * Confirmation dialog that shows the chosen street and building number, with a text for delivery
 * or self-delivery, and sends one Boolean back under REQUEST_KEY with RESULT_KEY. newInstance
 * packs the values into arguments, onCreate reads them into fields, and onViewCreated binds them
 * and wires the two buttons. Proceeding and a plain dismissal both report true, while changing the
 * address reports false. isResultSet keeps onDismiss from sending a second result after a button
 * has already sent one.
 */
package ui.checkaddress

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import base.BaseDialogFragment
import base.viewBinding
import ru.lifemart.android.R
import ru.lifemart.android.databinding.ModalCheckAddressBinding

class CheckAddressDialog : BaseDialogFragment() {

    private val binding by viewBinding(ModalCheckAddressBinding::bind)

    private var addressStreet: String? = null
    private var addressBuildNumber: String? = null
    private var isSelfDelivery = false
    /**
     * This flag lives only in memory, not in saved state, so it resets to false if the dialog is
     * recreated.
     */
    private var isResultSet = false

    override val layoutId: Int
        get() = R.layout.modal_check_address

    /**
     * The flag picks one of the two confirmation strings: self-delivery when true, delivery
     * otherwise.
     */
    private fun bindDeliveryType(isSelfDelivery: Boolean) {
        with(binding) {
            descriptionText.setText(
                if (isSelfDelivery) {
                    R.string.check_address_modal_confirm_self_delivery
                } else {
                    R.string.check_address_modal_confirm_delivery
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the fields keep their defaults: a null street, so no address line is
        // built, and the delivery text.
        arguments?.let {
            addressStreet = it.getString(ARG_ADDRESS_STREET)
            addressBuildNumber = it.getString(ARG_ADDRESS_BUILD_NUMBER)
            isSelfDelivery = it.getBoolean(ARG_IS_SELF_DELIVERY)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A dismissal reports true under REQUEST_KEY unless a button already reported.
        if (isResultSet) return
        setFragmentResult(
            REQUEST_KEY,
            Bundle()
                .apply { putBoolean(RESULT_KEY, true) }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With a null street, addressText keeps whatever the layout sets. For example, street
        // "Main St" with build number "12" gives "Main St 12", while an empty or null build number
        // gives just "Main St".
        addressStreet?.let { street ->
            with(binding) {
                addressText.text = StringBuilder(street)
                    .apply {
                        if (!addressBuildNumber.isNullOrEmpty()) {
                            append(" ")
                            append(addressBuildNumber)
                        }
                    }
                    .toString()
            }
        }
        bindDeliveryType(isSelfDelivery)

        // dismiss() fires onDismiss, which sees isResultSet and returns, so only this true is
        // sent.
        binding.buttonProceedOrder.setOnClickListener {
            isResultSet = true
            setFragmentResult(
                REQUEST_KEY,
                Bundle()
                    .apply { putBoolean(RESULT_KEY, true) }
            )
            dismiss()
        }
        // The flag is set before reporting false. If closeModal leads to onDismiss, the flag stops
        // that call from replacing false with true.
        binding.buttonChangeAddress.setOnClickListener {
            isResultSet = true
            setFragmentResult(
                REQUEST_KEY,
                Bundle()
                    .apply { putBoolean(RESULT_KEY, false) }
            )
            closeModal()
        }
    }

    companion object {

        private const val ARG_ADDRESS_STREET = "ru.goulash.mistersushi36.CheckAddressModal.ADDRESS_STREET"
        private const val ARG_ADDRESS_BUILD_NUMBER = "ru.goulash.mistersushi36.CheckAddressModal.ADDRESS_BUILD_NUMBER"
        private const val ARG_IS_SELF_DELIVERY = "ru.goulash.mistersushi36.CheckAddressModal.IS_SELF_DELIVERY"

        const val REQUEST_KEY = "ru.goulash.mistersushi36.CheckAddressModal.REQUEST_KEY"
        const val RESULT_KEY = "ru.goulash.mistersushi36.CheckAddressModal.RESULT_KEY"

        /**
         * addressBuildNumber cannot be null here, but an empty string still drops the suffix in
         * onViewCreated.
         */
        fun newInstance(
            addressStreet: String,
            addressBuildNumber: String,
            isSelfDelivery: Boolean,
        ): CheckAddressDialog {
            val dialog = CheckAddressDialog()
            val bundle = Bundle().apply {
                putString(ARG_ADDRESS_STREET, addressStreet)
                putString(ARG_ADDRESS_BUILD_NUMBER, addressBuildNumber)
                putBoolean(ARG_IS_SELF_DELIVERY, isSelfDelivery)
            }
            dialog.arguments = bundle
            return dialog
        }
    }
}
