package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.content.ConnectivityMessageBinder
import app.content.ConnectivityMessageViewModel
import app.databinding.BottomNavigationBinding
import app.databinding.ConnectivityMessageBinding
import app.viewmodel.BottomNavigationBinder
import app.viewmodel.BottomNavigationViewModel
import content.binding.AuthViewBinder
import content.binding.AuthViewModel
import content.binding.ConstraintViewModelBinder
import content.binding.InternalBrowserBinder
import content.binding.InternalBrowserViewModel
import content.binding.LoginViewModelBinder
import content.binding.MainViewModel
import content.binding.MenuFooterBinder
import content.binding.MenuFooterViewModel
import content.binding.NavigationViewModel
import content.binding.ScreenViewModelBinder
import content.binding.TabbedContentBinder
import content.binding.TabbedContentViewModel
import content.binding.WebContentViewModel
import content.binding.WebViewBinder
import content.binding.WebViewViewModel
import databinding.BrowserControlBinding
import databinding.ContentViewModelBinding
import databinding.MenuFooterBinding
import databinding.SplashBinding
import databinding.TabbedContentBinding
import databinding.UserMenuBinding
import databinding.WebContentBinding
import databinding.WebScreenBinding
import menu.UserMenuBinder
import menu.UserMenuViewModel

/**
 * Which binder binds each view model class, and which layout shows it when a container shows the
 * view model. Lookups use the exact class.
 */
class BinderRegistry(
    val factories: Map<Class<out ViewModel>, () -> ViewModelBinder> = mapOf(
        MainViewModel::class.java to ::ConstraintViewModelBinder,
        AuthViewModel::class.java to ::AuthViewBinder,
        TabbedContentViewModel::class.java to ::TabbedContentBinder,
        NavigationViewModel::class.java to ::LoginViewModelBinder,
        WebContentViewModel::class.java to ::WebViewBinder,
        WebViewViewModel::class.java to ::ScreenViewModelBinder,
        InternalBrowserViewModel::class.java to ::InternalBrowserBinder,
        MenuFooterViewModel::class.java to ::MenuFooterBinder,
        ConnectivityMessageViewModel::class.java to ::ConnectivityMessageBinder,
        BottomNavigationViewModel::class.java to ::BottomNavigationBinder,
        UserMenuViewModel::class.java to ::UserMenuBinder,
    ),
    val inflaters: Map<Class<out ViewModel>, (LayoutInflater, ViewGroup, Boolean) -> ViewBinding> = mapOf(
        AuthViewModel::class.java to SplashBinding::inflate,
        TabbedContentViewModel::class.java to TabbedContentBinding::inflate,
        NavigationViewModel::class.java to ContentViewModelBinding::inflate,
        WebContentViewModel::class.java to WebContentBinding::inflate,
        WebViewViewModel::class.java to WebScreenBinding::inflate,
        InternalBrowserViewModel::class.java to BrowserControlBinding::inflate,
        MenuFooterViewModel::class.java to MenuFooterBinding::inflate,
        ConnectivityMessageViewModel::class.java to ConnectivityMessageBinding::inflate,
        BottomNavigationViewModel::class.java to BottomNavigationBinding::inflate,
        UserMenuViewModel::class.java to UserMenuBinding::inflate,
    ),
)
