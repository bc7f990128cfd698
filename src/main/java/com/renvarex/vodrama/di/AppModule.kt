/*
 * Declares the Koin dependency graph: one shared network service and repository, use cases built
 * fresh on each request, and ViewModels tied to their owner's lifecycle. Each get() call is filled
 * in by Koin from the type of the constructor parameter it stands for. Dependencies are therefore
 * resolved by type at the moment a class is created. This module must be loaded into Koin before
 * any of these types is injected.
 */
package com.renvarex.vodrama.di

import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.domain.drama.usecase.DramaDetailUseCase
import com.renvarex.vodrama.domain.home.usecase.HomeUseCase
import com.renvarex.vodrama.domain.login.usecase.LoginUseCase
import com.renvarex.vodrama.domain.recharge.usecase.RechargeUseCase
import com.renvarex.vodrama.domain.recommend.usecase.RecommendUseCase
import com.renvarex.vodrama.domain.search.usecase.SearchUseCase
import com.renvarex.vodrama.domain.setting.usecase.LogoutUseCase
import com.renvarex.vodrama.domain.splash.usecase.SplashSuspendUseCases
import com.renvarex.vodrama.domain.theater.usecase.TheaterSuspendUseCases
import com.renvarex.vodrama.domain.user.usecase.UserFavoriteSuspendUseCases
import com.renvarex.vodrama.domain.web.usecase.WebUseCase
import com.renvarex.vodrama.net.ApiManager
import com.renvarex.vodrama.net.ApiService
import com.renvarex.vodrama.net.NetRepository
import com.renvarex.vodrama.ui.vm.DramaDetailViewModel
import com.renvarex.vodrama.ui.vm.HomeViewModel
import com.renvarex.vodrama.ui.vm.LoginViewModel
import com.renvarex.vodrama.ui.vm.MessageCenterViewModel
import com.renvarex.vodrama.ui.vm.RechargeDetailViewModel
import com.renvarex.vodrama.ui.vm.RecommendViewModel
import com.renvarex.vodrama.ui.vm.SearchViewModel
import com.renvarex.vodrama.ui.vm.SettingViewModel
import com.renvarex.vodrama.ui.vm.SplashViewModel
import com.renvarex.vodrama.ui.vm.TheaterChannelViewModel
import com.renvarex.vodrama.ui.vm.TheaterMainViewModel
import com.renvarex.vodrama.ui.vm.UserViewModel
import com.renvarex.vodrama.ui.vm.VipRechargeViewModel
import com.renvarex.vodrama.ui.vm.WebViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * None of these definitions uses a qualifier, so get() chooses a definition purely by the
 * requested type.
 */
val appModule = module {
    // single creates the service once, on first request, and then shares that same instance across
    // the app.
    single<ApiService> { ApiManager.retrofitService }
    // NetRepository is also a singleton, so every consumer that asks for it receives the same
    // instance.
    single { NetRepository(get()) }


    // factory builds a new use case on every injection, so any state a use case keeps is not
    // shared between ViewModels.
    factory { LoginUseCase(get()) }
    factory { WebUseCase(get()) }
    factory { RechargeUseCase(get()) }
    factory { HomeUseCase(get()) }//首页
    factory { SearchUseCase(get()) }//搜索
    factory { SplashSuspendUseCases(get()) }//启动页
    factory { DramaDetailUseCase(get()) }//剧详情页
    factory { RecommendUseCase(get()) }//为你推荐
    factory { TheaterSuspendUseCases(get()) }//追剧
    factory { LogoutUseCase(get()) }//退出登录
    factory { UserFavoriteSuspendUseCases(get()) }//我的收藏


    // ViewModel
    viewModel { BaseViewModel() }// 基类
    // viewModel definitions go through the Android ViewModel machinery, so an instance lives as
    // long as its Activity or Fragment owner and survives configuration changes.
    viewModel { SplashViewModel(get()) }// 启动页
    viewModel { HomeViewModel(get()) }// 首页
    viewModel { LoginViewModel(get()) }// 登录
    viewModel { WebViewModel(get()) }// 网页
    viewModel { RechargeDetailViewModel(get()) }// 充值记录
    viewModel { VipRechargeViewModel(get()) }// 充值
    viewModel { DramaDetailViewModel(get()) }//  剧详情页
    viewModel { RecommendViewModel(get()) }//  为你推荐
    viewModel { TheaterMainViewModel(get()) }//  追剧主页
    viewModel { TheaterChannelViewModel(get()) }//  追剧频道
    viewModel { SearchViewModel(get()) }//  搜索
    // MessageCenterViewModel takes no constructor argument, so it depends on nothing else in this
    // graph.
    viewModel { MessageCenterViewModel() }//  消息
    viewModel { SettingViewModel(get()) }//  设置
    viewModel { UserViewModel(get()) }//  用户



}
