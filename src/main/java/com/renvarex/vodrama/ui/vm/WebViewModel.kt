package com.renvarex.vodrama.ui.vm

import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.domain.web.usecase.WebUseCase

/**
 * 网页 ViewModel
 */
class WebViewModel(private val webUseCase: WebUseCase) : BaseViewModel()
