package com.talvinex.zaishengyunserver.entity;

/**
 * A changed shipping address (user/app/tblUserAddress/updateUserAddress): the UserAddressDTO fields plus the address id.
 */
public class UpdateAddressDTO extends UserAddressDTO {

    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
