package homeui

import databinding.FragmentHomeBinding

object HomeBindingInflater {
    val instance = FragmentHomeBinding::inflate
}
