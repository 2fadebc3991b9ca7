package com.talvinex.zaishengyunserver.vo;

import com.talvinex.zaishengyunserver.entity.UpdateAddressDTO;

/**
 * One entry of the user's address book (selectUserAddressList): the id and fields of an address, as
 * UpdateAddressDTO holds them; here isDefault 1 marks the default address.
 */
public class AddressListVO extends UpdateAddressDTO {
}
