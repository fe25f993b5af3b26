/*
 * Binds the user menu view model to its layout once. It sets the name, inflates one clickable text
 * row per user link into the links container, and binds the footer through the binder machinery.
 */
package menu

import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import binder.FlowBindings
import binder.ViewModelBinder
import content.binding.ContainerBlock
import databinding.UserMenuBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOf

/** Binds the user menu: the user's name (as on the toolbar), a row a link, and the footer below. */
class UserMenuBinder : ViewModelBinder {
    override fun bind(coroutineScope: CoroutineScope, binding: ViewBinding, viewModel: ViewModel) {
        binding as UserMenuBinding
        viewModel as UserMenuViewModel
        // Without a user nothing is bound, leaving the layout as inflated.
        val user = viewModel.user ?: return
        // The display name wins; the plain name shows only when it is null.
        binding.userName.text = user.displayName ?: user.name
        for (link in user.links) {
            val row = LayoutInflater.from(binding.root.context).inflate(android.R.layout.simple_list_item_1, binding.links, false) as TextView
            row.text = link.title
            row.setOnClickListener { viewModel.select(link) }
            binding.links.addView(row)
        }
        FlowBindings.collectEvents(flowOf(viewModel.footer), coroutineScope, ContainerBlock(binding.footer, this))
    }
}
